/*
 * Turns a flat list of user presence records into a grouped list with three sections: online,
 * recently seen within the last 24 hours, and offline. Each section has a header row showing its
 * count, and a section with no users is left out. submitList rebuilds the rows and redraws the
 * whole list. getItemViewType reads each row's section flag, and that decides which holder
 * onCreateViewHolder inflates. A user row shows initials, a colour, a status and the last-seen
 * time, and its taps reach the listener with a numeric id taken from parseUserId.
 */
package com.example.myapplication.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.ui.community.CommunityServerRepository;
import com.example.myapplication.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommunityPresenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these view types, and onCreateViewHolder compares against them; any
     * value other than TYPE_SECTION gets a user holder.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_USER = 1;

    /**
     * Holds headers and users interleaved in display order; submitList clears and refills it on
     * every call.
     */
    private final List<Row> rows = new ArrayList<>();
    private final OnUserActionListener listener;

    public CommunityPresenceAdapter(OnUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * resolveDisplayStatus gives each user exactly one status, so each user appears in exactly one
     * section, in input order. For example, online A, B last seen 2h ago and C with no timestamp
     * give six rows: online header (1), A, recent header (1), B, offline header (1), C. The status
     * is worked out against the clock at this moment, so a recent user only moves to offline on a
     * later call.
     */
    public void submitList(List<CommunityServerRepository.CommunityUserPresence> value) {
        rows.clear();
        appendSection(R.string.community_presence_online_section, filterUsers(value, DisplayStatus.ONLINE));
        appendSection(R.string.community_presence_recent, filterUsers(value, DisplayStatus.RECENT));
        appendSection(R.string.community_presence_offline_section, filterUsers(value, DisplayStatus.OFFLINE));
        // The rows were rebuilt from scratch, so no finer change notification would match them.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_community_presence_section, parent, false);
            return new SectionViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_presence_user, parent, false);
        return new UserViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type already fits this row, because getItemViewType read the same row at the
        // same position.
        Row row = rows.get(position);
        // Section rows carry a null user, so the user check keeps a mismatched pair from binding.
        if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bind(row.labelResId, row.count);
        } else if (holder instanceof UserViewHolder && row.user != null) {
            ((UserViewHolder) holder).bind(row.user);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).section ? TYPE_SECTION : TYPE_USER;
    }

    /**
     * Returning early means no header with a zero count is shown; when a header is added, its
     * count equals the number of user rows that follow it.
     */
    private void appendSection(int labelResId, List<CommunityServerRepository.CommunityUserPresence> users) {
        if (users.isEmpty()) {
            return;
        }
        rows.add(Row.section(labelResId, users.size()));
        for (CommunityServerRepository.CommunityUserPresence user : users) {
            rows.add(Row.user(user));
        }
    }

    /**
     * Scans the whole source list once for each status, so submitList goes over the input three
     * times and keeps the original order.
     */
    private List<CommunityServerRepository.CommunityUserPresence> filterUsers(
            List<CommunityServerRepository.CommunityUserPresence> source,
            DisplayStatus status) {
        ArrayList<CommunityServerRepository.CommunityUserPresence> result = new ArrayList<>();
        for (CommunityServerRepository.CommunityUserPresence user : source) {
            if (resolveDisplayStatus(user) == status) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * The online flag wins whatever lastSeenAt holds. Otherwise, a positive timestamp less than
     * 86,400,000 ms (24h) old is RECENT, and zero, negative or older timestamps are OFFLINE.
     * Example: last seen 3h ago gives a difference of 10,800,000, which is below 86,400,000, so
     * RECENT. A timestamp in the future gives a negative difference and also counts as RECENT.
     */
    private static DisplayStatus resolveDisplayStatus(CommunityServerRepository.CommunityUserPresence user) {
        if (user.online) {
            return DisplayStatus.ONLINE;
        }
        long lastSeenAt = user.lastSeenAt;
        if (lastSeenAt > 0L && System.currentTimeMillis() - lastSeenAt < 24 * 60 * 60 * 1000L) {
            return DisplayStatus.RECENT;
        }
        return DisplayStatus.OFFLINE;
    }

    private enum DisplayStatus {
        ONLINE,
        RECENT,
        OFFLINE
    }

    /**
     * Each callback receives the id from parseUserId and the trimmed display name, with null
     * turned into an empty string.
     */
    public interface OnUserActionListener {
        void onOpen(long userId, String displayName);

        void onAddFriend(long userId, String displayName);

        void onChat(long userId, String displayName);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvSectionTitle;

        SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSectionTitle = itemView.findViewById(R.id.tv_presence_section_title);
        }

        /**
         * The label resource is resolved first, then passed with the count into the section format
         * string.
         */
        void bind(int labelResId, int count) {
            String label = itemView.getContext().getString(labelResId);
            tvSectionTitle.setText(itemView.getContext().getString(R.string.community_presence_section_count,
                    label,
                    count));
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAvatar;
        private final TextView tvName;
        private final TextView tvStatus;
        private final TextView tvLastSeen;
        private final View statusDot;
        private final TextView btnFriend;
        private final TextView btnChat;
        private final OnUserActionListener listener;

        UserViewHolder(@NonNull View itemView, OnUserActionListener listener) {
            super(itemView);
            this.listener = listener;
            tvAvatar = itemView.findViewById(R.id.tv_user_avatar);
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvStatus = itemView.findViewById(R.id.tv_user_status);
            tvLastSeen = itemView.findViewById(R.id.tv_user_last_seen);
            statusDot = itemView.findViewById(R.id.view_user_status_dot);
            btnFriend = itemView.findViewById(R.id.btn_user_friend);
            btnChat = itemView.findViewById(R.id.btn_user_chat);
        }

        /**
         * Every view and every click listener is set again on each bind, so a recycled holder
         * never reports the user it showed before. The avatar colour and all three callbacks use
         * the same parseUserId result.
         */
        void bind(CommunityServerRepository.CommunityUserPresence user) {
            boundUser = user;
            String name = user.displayName == null ? "" : user.displayName.trim();
            tvName.setText(name);
            tvAvatar.setText(initials(name));
            tvAvatar.setBackgroundTintList(android.content.res.ColorStateList.valueOf(itemView.getResources()
                    .getColor(avatarColor(parseUserId(user), name))));
            tvAvatar.setTextColor(android.graphics.Color.WHITE);
            DisplayStatus status = resolveDisplayStatus(user);
            tvStatus.setText(itemView.getContext().getString(statusLabel(status)));
            tvStatus.setTextColor(itemView.getResources().getColor(statusColor(status)));
            // The status dot may be missing from the layout, so it is tinted only when found.
            if (statusDot != null) {
                statusDot.setBackgroundTintList(android.content.res.ColorStateList.valueOf(itemView.getResources()
                        .getColor(statusColor(status))));
            }
            btnFriend.setText(R.string.community_add_friend);
            btnChat.setText(R.string.community_private_chat);
            // With no positive lastSeenAt, the last-seen line shows the row's status label
            // instead of a relative time.
            if (user.lastSeenAt > 0L) {
                tvLastSeen.setText(itemView.getContext().getString(R.string.community_user_last_seen_format,
                        TimeUtils.getRelativeTime(itemView.getContext(), user.lastSeenAt)));
            } else {
                tvLastSeen.setText(statusLabel(status));
            }
            // The lambdas capture this bind's user and name, and the id is parsed again on each
            // tap.
            itemView.setOnClickListener(v -> listener.onOpen(parseUserId(user), name));
            btnFriend.setOnClickListener(v -> {
                animateTap(v);
                listener.onAddFriend(parseUserId(user), name);
            });
            btnChat.setOnClickListener(v -> {
                animateTap(v);
                listener.onChat(parseUserId(user), name);
            });
        }

        private CommunityServerRepository.CommunityUserPresence boundUser;

        /**
         * Cancelling a running animation before snapping to 95% scale makes quick repeated taps
         * restart the bounce rather than stack. The view then returns to full size over 130 ms.
         */
        private void animateTap(View view) {
            view.animate().cancel();
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(130L).start();
        }

        /**
         * Returns a string resource id; the default branch maps any other status to the offline
         * label, as statusColor does with its colour.
         */
        private int statusLabel(DisplayStatus status) {
            switch (status) {
                case ONLINE:
                    return R.string.community_presence_online;
                case RECENT:
                    return R.string.community_presence_recent;
                case OFFLINE:
                default:
                    return R.string.community_presence_offline;
            }
        }

        private int statusColor(DisplayStatus status) {
            switch (status) {
                case ONLINE:
                    return R.color.colorSuccess;
                case RECENT:
                    return R.color.colorWarning;
                case OFFLINE:
                default:
                    return R.color.colorTextTertiary;
            }
        }

        /**
         * A positive numeric serverUserId is used as it is, so "42" gives 42. Zero, negative,
         * unparseable or null ids fall back to the absolute hash of the display name plus one,
         * since Long.parseLong(null) throws NumberFormatException.
         */
        private long parseUserId(CommunityServerRepository.CommunityUserPresence user) {
            String name = user.displayName == null ? "" : user.displayName;
            try {
                long parsed = Long.parseLong(user.serverUserId);
                return parsed > 0L ? parsed : Math.abs(name.hashCode()) + 1L;
            } catch (NumberFormatException ignored) {
                return Math.abs(name.hashCode()) + 1L;
            }
        }

        /**
         * The seed is the user id when positive, otherwise the name hash. The index is the seed
         * with its sign bit cleared, mod 6. Example: userId 14 gives 14 % 6 = 2, which is
         * colorSuccess, and the same user gets the same colour on every bind.
         */
        private int avatarColor(long userId, String name) {
            int[] colors = {
                    R.color.colorPrimary,
                    R.color.colorAccent,
                    R.color.colorSuccess,
                    R.color.colorWarning,
                    R.color.colorChart4,
                    R.color.colorChart5
            };
            long seed = userId > 0L ? userId : name.hashCode();
            // Clear the sign bit so the index is never negative.
            return colors[(int) ((Long.MAX_VALUE & seed) % colors.length)];
        }

        /**
         * A blank name splits to a single empty part and gives "?". One word gives its first
         * letter, and two or more give the first letters of the first two words. Examples: "bob"
         * gives "B", "ada lovelace" gives "AL".
         */
        private String initials(String name) {
            String[] parts = name.trim().split("\\s+");
            if (parts.length == 0 || parts[0].isEmpty()) {
                return "?";
            }
            if (parts.length == 1) {
                return parts[0].substring(0, Math.min(1, parts[0].length())).toUpperCase(java.util.Locale.ROOT);
            }
            return (parts[0].substring(0, 1) + parts[1].substring(0, 1)).toUpperCase(java.util.Locale.ROOT);
        }
    }

    /**
     * Section rows carry a label and count with a null user, while user rows carry the user with
     * label and count set to zero; only the factory methods build them.
     */
    private static class Row {
        final boolean section;
        final int labelResId;
        final int count;
        final CommunityServerRepository.CommunityUserPresence user;

        private Row(boolean section, int labelResId, int count, CommunityServerRepository.CommunityUserPresence user) {
            this.section = section;
            this.labelResId = labelResId;
            this.count = count;
            this.user = user;
        }

        static Row section(int labelResId, int count) {
            return new Row(true, labelResId, count, null);
        }

        static Row user(CommunityServerRepository.CommunityUserPresence user) {
            return new Row(false, 0, 0, user);
        }
    }
}
