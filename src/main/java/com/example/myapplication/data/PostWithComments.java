/*
 * Pairs one community post with its comments. The given list is copied, so later changes by the
 * caller do not show here, and callers only get a read-only view.
 */
package com.example.myapplication.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostWithComments {
    private final CommunityPost post;
    private final List<CommunityComment> comments;

    public PostWithComments(CommunityPost post, List<CommunityComment> comments) {
        this.post = post;
        this.comments = new ArrayList<>(comments);
    }

    public CommunityPost getPost() {
        return post;
    }

    public List<CommunityComment> getComments() {
        return Collections.unmodifiableList(comments);
    }
}
