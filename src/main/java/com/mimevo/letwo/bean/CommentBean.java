/*
 * Holds one comment with its author, reply target and timestamp, plus a nested ChildrenBean for
 * the reply shown under it. Setters on most top-level fields let a comment be filled in locally.
 * comment_count and children have no setters, so they only get values from outside the class.
 */
package com.mimevo.letwo.bean;

/**
 * 节目评论；children 是最新的一条回复，comment_count 是回复总数
 */
public class CommentBean {
    private int id;
    private int uid;
    private int gid;//被回复的评论 id
    private String content;
    private String nickname;
    private String head;
    private String to_nickname;
    private int add_time;
    private int comment_count;
    /**
     * Stays null unless filled from outside, so check it before reading it.
     */
    private ChildrenBean children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public ChildrenBean getChildren() {
        return children;
    }

    /**
     * Carries a reply's id, text, avatar and the two nicknames. Unlike CommentBean it has no
     * author id, time or reply count.
     */
    public static class ChildrenBean {
        private int id;
        private String content;
        private String nickname;
        private String head;
        private String to_nickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getTo_nickname() {
            return to_nickname;
        }
    }
}
