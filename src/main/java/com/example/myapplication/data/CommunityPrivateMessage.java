/*
 * Immutable value for one private message. It holds the other party (peer), the sender, the text,
 * the attachments as an unparsed string, and the creation time. Everything is set once in the
 * constructor and read through getters.
 */
package com.example.myapplication.data;

public class CommunityPrivateMessage {
    private final long id;
    private final long peerId;
    private final String peerName;
    /**
     * Sender and peer are independent fields. Nothing in this class relates them or checks that
     * either is set.
     */
    private final long senderId;
    private final String senderName;
    private final String content;
    /**
     * Kept as the raw string it was given; no decoding happens in this class.
     */
    private final String attachmentsJson;
    private final long createdAt;

    public CommunityPrivateMessage(long id,
                                   long peerId,
                                   String peerName,
                                   long senderId,
                                   String senderName,
                                   String content,
                                   String attachmentsJson,
                                   long createdAt) {
        this.id = id;
        this.peerId = peerId;
        this.peerName = peerName;
        this.senderId = senderId;
        this.senderName = senderName;
        this.content = content;
        this.attachmentsJson = attachmentsJson;
        this.createdAt = createdAt;
    }

    public long getId() {
        return id;
    }

    public long getPeerId() {
        return peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public String getAttachmentsJson() {
        return attachmentsJson;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
