package com.example.myapplication.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.myapplication.R;
import com.example.myapplication.adapter.ProfileCommunityPostAdapter;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.data.PostWithComments;
import com.example.myapplication.databinding.DialogProfileCommunityPostsBinding;
import com.example.myapplication.ui.auth.LoginActivity;
import com.example.myapplication.ui.community.CommunityFragment;
import com.example.myapplication.ui.community.CommunityServerRepository;
import com.example.myapplication.ui.debug.SensorDebugActivity;
import com.example.myapplication.ui.notification.NotificationFragment;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile tab: the signed-in user's name and the entries to notifications, privacy settings,
 * sensor debug, the liked and saved posts, and logout.
 */
public class ProfileFragment extends Fragment {

    private SharedPreferencesUtil spUtil;
    private CommunityServerRepository communityRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        spUtil = new SharedPreferencesUtil(requireContext());
        communityRepository = new CommunityServerRepository(requireContext());

        TextView tvUsername = view.findViewById(R.id.tv_username);
        tvUsername.setText(spUtil.getCurrentUsername());
        view.findViewById(R.id.btn_notification).setOnClickListener(v -> openScreen(new NotificationFragment()));
        view.findViewById(R.id.btn_privacy_settings).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), PrivacySettingsActivity.class)));
        view.findViewById(R.id.btn_sensor_debug).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), SensorDebugActivity.class)));
        view.findViewById(R.id.btn_my_likes).setOnClickListener(v -> showCommunityPosts(true));
        view.findViewById(R.id.btn_my_saved_posts).setOnClickListener(v -> showCommunityPosts(false));
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> logout());
        return view;
    }

    private void openScreen(Fragment screen) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, screen)
                .addToBackStack(null)
                .commit();
    }

    /**
     * A post id of -1 opens the community feed without a post detail.
     */
    private void openCommunity(int postId) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putInt(CommunityFragment.ARG_OPEN_POST_ID, postId);
        fragment.setArguments(args);
        openScreen(fragment);
    }

    private void showCommunityPosts(boolean liked) {
        DialogProfileCommunityPostsBinding dialogBinding =
                DialogProfileCommunityPostsBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(dialogBinding.getRoot());
        int titleRes = liked ? R.string.my_liked_posts : R.string.my_saved_posts;
        dialogBinding.tvProfilePostsTitle.setText(titleRes);
        dialogBinding.tvProfilePostsEmpty.setText(liked ? R.string.my_liked_posts_empty : R.string.my_saved_posts_empty);
        ProfileCommunityPostAdapter adapter = new ProfileCommunityPostAdapter(getString(titleRes),
                liked ? R.color.colorDanger : R.color.colorWarning, post -> {
                    dialog.dismiss();
                    openCommunity(post.getId());
                });
        dialogBinding.rvProfilePosts.setLayoutManager(new LinearLayoutManager(requireContext()));
        dialogBinding.rvProfilePosts.setAdapter(adapter);
        dialogBinding.btnProfilePostsClose.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.btnProfilePostsOpenCommunity.setOnClickListener(v -> {
            dialog.dismiss();
            openCommunity(-1);
        });
        dialog.show();

        CommunityServerRepository.Callback<List<PostWithComments>> show =
                new CommunityServerRepository.Callback<List<PostWithComments>>() {
            @Override
            public void onSuccess(List<PostWithComments> value) {
                List<CommunityPost> posts = new ArrayList<>();
                for (PostWithComments item : value) {
                    CommunityPost post = item.getPost();
                    if (liked ? post.isLikedByCurrentUser() : post.isSavedByCurrentUser()) {
                        posts.add(post);
                    }
                }
                adapter.submitList(posts);
                dialogBinding.tvProfilePostsEmpty.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Exception error) {
                dialogBinding.tvProfilePostsEmpty.setVisibility(View.VISIBLE);
            }
        };
        // Without a server the likes and saves are those of the posts saved on the phone.
        if (communityRepository.isConfigured()) {
            communityRepository.fetchPosts(spUtil.getCurrentUserId(), show);
        } else {
            show.onSuccess(CommunityFragment.readLocalPosts(requireContext(), spUtil.getCurrentUserId()));
        }
    }

    private void logout() {
        spUtil.clearLoginInfo();
        Intent intent = new Intent(requireContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
