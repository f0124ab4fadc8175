package com.netease.nim.avchatkit.model;

/** Stand-in for the NetEase call kit (a source module never published): member names for team calls (the stand-in has no team calls). */
public interface ITeamDataProvider {
    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
