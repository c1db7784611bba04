package com.example.myapplication.data;

/**
 * A comment or reply on a community post; parentCommentId is 0 for a top-level comment.
 * attachmentsJson is never null.
 */
public class CommunityComment {
    private int id;
    private final int postId;
    private final int parentCommentId;
    private final long authorId;
    private final String authorName;
    private final String content;
    private final long createdAt;
    private String attachmentsJson = "";
    private int likeCount;
    private boolean likedByCurrentUser;
    private int replyCount;

    public CommunityComment(int postId, int parentCommentId, long authorId, String authorName, String content, long createdAt) {
        this.postId = postId;
        this.parentCommentId = parentCommentId;
        this.authorId = authorId;
        this.authorName = authorName;
        this.content = content;
        this.createdAt = createdAt;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getParentCommentId() { return parentCommentId; }
    public long getAuthorId() { return authorId; }
    public String getAuthorName() { return authorName; }
    public String getContent() { return content; }
    public long getCreatedAt() { return createdAt; }
    public String getAttachmentsJson() { return attachmentsJson; }
    public void setAttachmentsJson(String attachmentsJson) { this.attachmentsJson = attachmentsJson != null ? attachmentsJson : ""; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public boolean isLikedByCurrentUser() { return likedByCurrentUser; }
    public void setLikedByCurrentUser(boolean likedByCurrentUser) { this.likedByCurrentUser = likedByCurrentUser; }
    public void setReplyCount(int replyCount) { this.replyCount = replyCount; }
}
