package com.netease.vcloud.video.render.texture;

/**
 * Stand-in for the NetEase vcloud video library's Texture2dProgram (not served; GL rendering is
 * a plain stand-in here): compiles no shader. Only the members these files call.
 */
public class Texture2dProgram {
    public enum ProgramType {TEXTURE_2D}

    public Texture2dProgram(ProgramType type) {
    }
}
