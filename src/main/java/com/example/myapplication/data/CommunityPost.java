package com.example.myapplication.data;

/**
 * A community post as the server lists it. healthSnapshot and attachmentsJson are never null
 * (empty text when absent), since the adapters trim them.
 */
public class CommunityPost {
    private int id;
    private final long authorId;
    private final String authorName;
    private final String title;
    private final String content;
    private final long createdAt;
    private String healthSnapshot = "";
    private String attachmentsJson = "";
    private int likeCount;
    private int saveCount;
    private boolean likedByCurrentUser;
    private boolean savedByCurrentUser;

    public CommunityPost(long authorId, String authorName, String title, String content, long createdAt) {
        this.authorId = authorId;
        this.authorName = authorName;
        this.title = title;
        this.content = content;
        this.createdAt = createdAt;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public long getAuthorId() { return authorId; }
    public String getAuthorName() { return authorName; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public long getCreatedAt() { return createdAt; }
    public String getHealthSnapshot() { return healthSnapshot; }
    public void setHealthSnapshot(String healthSnapshot) { this.healthSnapshot = healthSnapshot != null ? healthSnapshot : ""; }
    public String getAttachmentsJson() { return attachmentsJson; }
    public void setAttachmentsJson(String attachmentsJson) { this.attachmentsJson = attachmentsJson != null ? attachmentsJson : ""; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getSaveCount() { return saveCount; }
    public void setSaveCount(int saveCount) { this.saveCount = saveCount; }
    public boolean isLikedByCurrentUser() { return likedByCurrentUser; }
    public void setLikedByCurrentUser(boolean likedByCurrentUser) { this.likedByCurrentUser = likedByCurrentUser; }
    public boolean isSavedByCurrentUser() { return savedByCurrentUser; }
    public void setSavedByCurrentUser(boolean savedByCurrentUser) { this.savedByCurrentUser = savedByCurrentUser; }
}
