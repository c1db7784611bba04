/*
 * Gathers typed references to the views of the health screen layout, so callers read them as
 * fields instead of looking each one up by id. The two inflate overloads build the view tree from
 * R.layout.fragment_health and pass its root to bind. bind finds each required child by id, wraps
 * the three included feature cards in their own ItemHealthFeatureEntryBinding, and hands
 * everything to the private constructor. Because only bind constructs the object, an instance
 * exists only when every listed lookup succeeded; otherwise bind throws and names the first id
 * that could not be found. The object holds no state beyond these final references.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding by exposing the layout root through getRoot. Every public field is final
 * and assigned once in the constructor. None can hold null, because bind stops before construction
 * when any lookup returns null.
 */
public final class FragmentHealthBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to NestedScrollView, so the
     * layout's top element must be that type or the cast throws ClassCastException before any
     * instance is built.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnCloudPlaceholder;

    @NonNull
    public final ImageButton btnSettings;

    @NonNull
    public final MaterialCardView cardCloudPlaceholder;

    /**
     * Holds a nested binding for the included entry found at card_gait_feature rather than the
     * bare view, so that entry's inner views are reached through this object and not as fields of
     * this class.
     */
    @NonNull
    public final ItemHealthFeatureEntryBinding cardGaitFeature;

    @NonNull
    public final MaterialCardView cardHealthOverview;

    @NonNull
    public final MaterialCardView cardHealthStatus;

    @NonNull
    public final MaterialCardView cardHealthTimeline;

    /**
     * The six metric fields from here on are typed as ConstraintLayout, not MaterialCardView,
     * despite their card prefix. Code that styles them gets only ConstraintLayout and View
     * methods.
     */
    @NonNull
    public final ConstraintLayout cardMetricBloodPressure;

    @NonNull
    public final ConstraintLayout cardMetricBloodSugar;

    @NonNull
    public final ConstraintLayout cardMetricBmi;

    @NonNull
    public final ConstraintLayout cardMetricHeartRate;

    @NonNull
    public final ConstraintLayout cardMetricSleep;

    @NonNull
    public final ConstraintLayout cardMetricSteps;

    /**
     * Same nested-binding pattern as cardGaitFeature, built from the view found at
     * card_raw_feature.
     */
    @NonNull
    public final ItemHealthFeatureEntryBinding cardRawFeature;

    /**
     * Same nested-binding pattern again, built from the view found at card_sleep_feature.
     */
    @NonNull
    public final ItemHealthFeatureEntryBinding cardSleepFeature;

    /**
     * LineChart comes from the com.github.mikephil.charting package. This class only stores the
     * reference; any data, axis or styling setup has to be done by the caller after binding.
     */
    @NonNull
    public final LineChart chartHealthTimeline;

    /**
     * Uses the androidx GridLayout, not android.widget.GridLayout. The view declared in the layout
     * must be the androidx class, or the typed assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final GridLayout gridHealthFeatures;

    @NonNull
    public final GridLayout gridHealthMetrics;

    @NonNull
    public final ImageView ivBloodPressureIcon;

    @NonNull
    public final ImageView ivBloodSugarIcon;

    @NonNull
    public final ImageView ivBmiIcon;

    @NonNull
    public final ImageView ivHeartRateIcon;

    @NonNull
    public final ImageView ivSleepIcon;

    @NonNull
    public final ImageView ivStepsIcon;

    @NonNull
    public final TextView tvBloodPressure;

    @NonNull
    public final TextView tvBloodPressureTitle;

    @NonNull
    public final TextView tvBloodSugar;

    @NonNull
    public final TextView tvBloodSugarTitle;

    @NonNull
    public final TextView tvBmi;

    @NonNull
    public final TextView tvBmiTitle;

    @NonNull
    public final TextView tvCloudPlaceholder;

    @NonNull
    public final TextView tvCollectionHealthStatus;

    @NonNull
    public final TextView tvHeaderSubtitle;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvHealthFeaturesTitle;

    @NonNull
    public final TextView tvHealthOverviewDate;

    @NonNull
    public final TextView tvHealthOverviewTitle;

    @NonNull
    public final TextView tvHealthTimelineCaption;

    @NonNull
    public final TextView tvHeartRate;

    @NonNull
    public final TextView tvHeartRateTitle;

    @NonNull
    public final TextView tvHeartRateUnit;

    @NonNull
    public final TextView tvSleep;

    @NonNull
    public final TextView tvSleepTitle;

    @NonNull
    public final TextView tvSteps;

    @NonNull
    public final TextView tvStepsTitle;

    @NonNull
    public final TextView tvTodayActivity;

    @NonNull
    public final TextView tvTodayGaitScore;

    @NonNull
    public final TextView tvTodayInteractions;

    @NonNull
    public final TextView tvTodayScreen;

    @NonNull
    public final TextView tvTodaySleepMotion;

    @NonNull
    public final TextView tvTodaySleepProxy;

    /**
     * Private, so bind is the only way to obtain an instance. Many parameters share a type (dozens
     * of TextViews, six ConstraintLayouts), so the argument order in bind's return statement must
     * match this list exactly. A swapped pair would still compile and would silently point fields
     * at the wrong views.
     */
    private FragmentHealthBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnCloudPlaceholder, @NonNull ImageButton btnSettings,
            @NonNull MaterialCardView cardCloudPlaceholder,
            @NonNull ItemHealthFeatureEntryBinding cardGaitFeature,
            @NonNull MaterialCardView cardHealthOverview, @NonNull MaterialCardView cardHealthStatus,
            @NonNull MaterialCardView cardHealthTimeline,
            @NonNull ConstraintLayout cardMetricBloodPressure,
            @NonNull ConstraintLayout cardMetricBloodSugar, @NonNull ConstraintLayout cardMetricBmi,
            @NonNull ConstraintLayout cardMetricHeartRate,
            @NonNull ConstraintLayout cardMetricSleep, @NonNull ConstraintLayout cardMetricSteps,
            @NonNull ItemHealthFeatureEntryBinding cardRawFeature,
            @NonNull ItemHealthFeatureEntryBinding cardSleepFeature,
            @NonNull LineChart chartHealthTimeline, @NonNull GridLayout gridHealthFeatures,
            @NonNull GridLayout gridHealthMetrics, @NonNull ImageView ivBloodPressureIcon,
            @NonNull ImageView ivBloodSugarIcon, @NonNull ImageView ivBmiIcon,
            @NonNull ImageView ivHeartRateIcon, @NonNull ImageView ivSleepIcon,
            @NonNull ImageView ivStepsIcon, @NonNull TextView tvBloodPressure,
            @NonNull TextView tvBloodPressureTitle, @NonNull TextView tvBloodSugar,
            @NonNull TextView tvBloodSugarTitle, @NonNull TextView tvBmi,
            @NonNull TextView tvBmiTitle, @NonNull TextView tvCloudPlaceholder,
            @NonNull TextView tvCollectionHealthStatus, @NonNull TextView tvHeaderSubtitle,
            @NonNull TextView tvHeaderTitle, @NonNull TextView tvHealthFeaturesTitle,
            @NonNull TextView tvHealthOverviewDate, @NonNull TextView tvHealthOverviewTitle,
            @NonNull TextView tvHealthTimelineCaption, @NonNull TextView tvHeartRate,
            @NonNull TextView tvHeartRateTitle, @NonNull TextView tvHeartRateUnit,
            @NonNull TextView tvSleep, @NonNull TextView tvSleepTitle, @NonNull TextView tvSteps,
            @NonNull TextView tvStepsTitle, @NonNull TextView tvTodayActivity,
            @NonNull TextView tvTodayGaitScore, @NonNull TextView tvTodayInteractions,
            @NonNull TextView tvTodayScreen, @NonNull TextView tvTodaySleepMotion,
            @NonNull TextView tvTodaySleepProxy) {
        // Plain field stores with no checks. The non-null guarantee comes entirely from bind's
        // lookups, not from anything done here.
        this.rootView = rootView;
        this.btnCloudPlaceholder = btnCloudPlaceholder;
        this.btnSettings = btnSettings;
        this.cardCloudPlaceholder = cardCloudPlaceholder;
        this.cardGaitFeature = cardGaitFeature;
        this.cardHealthOverview = cardHealthOverview;
        this.cardHealthStatus = cardHealthStatus;
        this.cardHealthTimeline = cardHealthTimeline;
        this.cardMetricBloodPressure = cardMetricBloodPressure;
        this.cardMetricBloodSugar = cardMetricBloodSugar;
        this.cardMetricBmi = cardMetricBmi;
        this.cardMetricHeartRate = cardMetricHeartRate;
        this.cardMetricSleep = cardMetricSleep;
        this.cardMetricSteps = cardMetricSteps;
        this.cardRawFeature = cardRawFeature;
        this.cardSleepFeature = cardSleepFeature;
        this.chartHealthTimeline = chartHealthTimeline;
        this.gridHealthFeatures = gridHealthFeatures;
        this.gridHealthMetrics = gridHealthMetrics;
        this.ivBloodPressureIcon = ivBloodPressureIcon;
        this.ivBloodSugarIcon = ivBloodSugarIcon;
        this.ivBmiIcon = ivBmiIcon;
        this.ivHeartRateIcon = ivHeartRateIcon;
        this.ivSleepIcon = ivSleepIcon;
        this.ivStepsIcon = ivStepsIcon;
        this.tvBloodPressure = tvBloodPressure;
        this.tvBloodPressureTitle = tvBloodPressureTitle;
        this.tvBloodSugar = tvBloodSugar;
        this.tvBloodSugarTitle = tvBloodSugarTitle;
        this.tvBmi = tvBmi;
        this.tvBmiTitle = tvBmiTitle;
        this.tvCloudPlaceholder = tvCloudPlaceholder;
        this.tvCollectionHealthStatus = tvCollectionHealthStatus;
        this.tvHeaderSubtitle = tvHeaderSubtitle;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvHealthFeaturesTitle = tvHealthFeaturesTitle;
        this.tvHealthOverviewDate = tvHealthOverviewDate;
        this.tvHealthOverviewTitle = tvHealthOverviewTitle;
        this.tvHealthTimelineCaption = tvHealthTimelineCaption;
        this.tvHeartRate = tvHeartRate;
        this.tvHeartRateTitle = tvHeartRateTitle;
        this.tvHeartRateUnit = tvHeartRateUnit;
        this.tvSleep = tvSleep;
        this.tvSleepTitle = tvSleepTitle;
        this.tvSteps = tvSteps;
        this.tvStepsTitle = tvStepsTitle;
        this.tvTodayActivity = tvTodayActivity;
        this.tvTodayGaitScore = tvTodayGaitScore;
        this.tvTodayInteractions = tvTodayInteractions;
        this.tvTodayScreen = tvTodayScreen;
        this.tvTodaySleepMotion = tvTodaySleepMotion;
        this.tvTodaySleepProxy = tvTodaySleepProxy;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView so callers need no cast. It
     * returns the same stored root every time.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment. The inflater therefore has no container from
     * which to build LayoutParams for the root, and the returned tree stays detached until the
     * caller adds it somewhere.
     */
    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly. Passing a parent with false still lets the inflater size the root for that
     * container without adding it.
     */
    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when the caller asked for attachment. With
        // true, LayoutInflater.inflate returns the parent rather than the new root, and bind would
        // then search and cast the wrong view. Passing parent here still lets the inflater create
        // matching LayoutParams for the root from its layout_ attributes.
        View root = inflater.inflate(R.layout.fragment_health, parent, false);
        // Attachment is done manually after inflation so the variable root keeps pointing at the
        // layout's own top view.
        if (attachToParent) {
            parent.addView(root);
        }
        // From here the result is the same as calling bind on an existing view tree, so a layout
        // missing any required id fails at this point.
        return bind(root);
    }

    /**
     * Works on a view tree the caller already has, for example one inflated elsewhere, and does
     * not inflate anything itself. Every lookup searches beneath rootView. A missing view ends in
     * NullPointerException, and a view of the wrong class ends in ClassCastException at its typed
     * assignment.
     */
    @NonNull
    public static FragmentHealthBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first missing one is reported after the block.
        int id;
        // id is declared outside the labeled block so its value survives the break. Each step
        // stores the id before looking it up, so when a break happens id holds exactly the failing
        // id and nothing else needs to be tracked.
        missingId: {
            id = R.id.btn_cloud_placeholder;
            // findChildViewById searches the descendants of rootView and returns the view as the
            // requested type through an unchecked cast. A null result means no descendant carries
            // the id, and a type mismatch only shows up as a ClassCastException on this
            // assignment.
            MaterialButton btnCloudPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (btnCloudPlaceholder == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.card_cloud_placeholder;
            MaterialCardView cardCloudPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cardCloudPlaceholder == null) {
                break missingId;
            }

            id = R.id.card_gait_feature;
            // Fetched as a plain View because the included layout's root type is handled by the
            // nested binding, not here.
            View cardGaitFeature = ViewBindings.findChildViewById(rootView, id);
            if (cardGaitFeature == null) {
                break missingId;
            }
            // The nested binding is created right after its view is found and before later lookups
            // run. Any failure inside ItemHealthFeatureEntryBinding.bind therefore surfaces before
            // ids further down this list are checked.
            ItemHealthFeatureEntryBinding binding_cardGaitFeature = ItemHealthFeatureEntryBinding.bind(cardGaitFeature);

            id = R.id.card_health_overview;
            MaterialCardView cardHealthOverview = ViewBindings.findChildViewById(rootView, id);
            if (cardHealthOverview == null) {
                break missingId;
            }

            id = R.id.card_health_status;
            MaterialCardView cardHealthStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardHealthStatus == null) {
                break missingId;
            }

            id = R.id.card_health_timeline;
            MaterialCardView cardHealthTimeline = ViewBindings.findChildViewById(rootView, id);
            if (cardHealthTimeline == null) {
                break missingId;
            }

            // Each metric tile container is looked up separately from the icon and text views
            // inside it. Those inner views are fetched later by their own ids through the same
            // rootView search, not relative to this container.
            id = R.id.card_metric_blood_pressure;
            ConstraintLayout cardMetricBloodPressure = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricBloodPressure == null) {
                break missingId;
            }

            id = R.id.card_metric_blood_sugar;
            ConstraintLayout cardMetricBloodSugar = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricBloodSugar == null) {
                break missingId;
            }

            id = R.id.card_metric_bmi;
            ConstraintLayout cardMetricBmi = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricBmi == null) {
                break missingId;
            }

            id = R.id.card_metric_heart_rate;
            ConstraintLayout cardMetricHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricHeartRate == null) {
                break missingId;
            }

            id = R.id.card_metric_sleep;
            ConstraintLayout cardMetricSleep = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricSleep == null) {
                break missingId;
            }

            id = R.id.card_metric_steps;
            ConstraintLayout cardMetricSteps = ViewBindings.findChildViewById(rootView, id);
            if (cardMetricSteps == null) {
                break missingId;
            }

            id = R.id.card_raw_feature;
            View cardRawFeature = ViewBindings.findChildViewById(rootView, id);
            if (cardRawFeature == null) {
                break missingId;
            }
            // Second of the three nested bindings, built the same way as the gait one from the
            // view found at card_raw_feature.
            ItemHealthFeatureEntryBinding binding_cardRawFeature = ItemHealthFeatureEntryBinding.bind(cardRawFeature);

            id = R.id.card_sleep_feature;
            View cardSleepFeature = ViewBindings.findChildViewById(rootView, id);
            if (cardSleepFeature == null) {
                break missingId;
            }
            // Third nested binding, from the view found at card_sleep_feature. Its inner views
            // belong to that binding and are not fields here.
            ItemHealthFeatureEntryBinding binding_cardSleepFeature = ItemHealthFeatureEntryBinding.bind(cardSleepFeature);

            // The chart is only located here; an empty or unconfigured chart is still a valid,
            // non-null result.
            id = R.id.chart_health_timeline;
            LineChart chartHealthTimeline = ViewBindings.findChildViewById(rootView, id);
            if (chartHealthTimeline == null) {
                break missingId;
            }

            id = R.id.grid_health_features;
            GridLayout gridHealthFeatures = ViewBindings.findChildViewById(rootView, id);
            if (gridHealthFeatures == null) {
                break missingId;
            }

            id = R.id.grid_health_metrics;
            GridLayout gridHealthMetrics = ViewBindings.findChildViewById(rootView, id);
            if (gridHealthMetrics == null) {
                break missingId;
            }

            // Icon views are required like everything else. Removing one from the layout, even one
            // that is visually optional, makes every bind call throw.
            id = R.id.iv_blood_pressure_icon;
            ImageView ivBloodPressureIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBloodPressureIcon == null) {
                break missingId;
            }

            id = R.id.iv_blood_sugar_icon;
            ImageView ivBloodSugarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBloodSugarIcon == null) {
                break missingId;
            }

            id = R.id.iv_bmi_icon;
            ImageView ivBmiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBmiIcon == null) {
                break missingId;
            }

            id = R.id.iv_heart_rate_icon;
            ImageView ivHeartRateIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeartRateIcon == null) {
                break missingId;
            }

            id = R.id.iv_sleep_icon;
            ImageView ivSleepIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSleepIcon == null) {
                break missingId;
            }

            id = R.id.iv_steps_icon;
            ImageView ivStepsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStepsIcon == null) {
                break missingId;
            }

            // Lookups run in the written order, so this order decides which id is reported when
            // several are missing. For example, if both tv_blood_pressure and tv_steps are absent,
            // the break happens here and only tv_blood_pressure is named; tv_steps is never
            // checked.
            id = R.id.tv_blood_pressure;
            TextView tvBloodPressure = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodPressure == null) {
                break missingId;
            }

            id = R.id.tv_blood_pressure_title;
            TextView tvBloodPressureTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodPressureTitle == null) {
                break missingId;
            }

            id = R.id.tv_blood_sugar;
            TextView tvBloodSugar = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugar == null) {
                break missingId;
            }

            id = R.id.tv_blood_sugar_title;
            TextView tvBloodSugarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodSugarTitle == null) {
                break missingId;
            }

            id = R.id.tv_bmi;
            TextView tvBmi = ViewBindings.findChildViewById(rootView, id);
            if (tvBmi == null) {
                break missingId;
            }

            id = R.id.tv_bmi_title;
            TextView tvBmiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBmiTitle == null) {
                break missingId;
            }

            id = R.id.tv_cloud_placeholder;
            TextView tvCloudPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudPlaceholder == null) {
                break missingId;
            }

            id = R.id.tv_collection_health_status;
            TextView tvCollectionHealthStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectionHealthStatus == null) {
                break missingId;
            }

            id = R.id.tv_header_subtitle;
            TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_health_features_title;
            TextView tvHealthFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthFeaturesTitle == null) {
                break missingId;
            }

            id = R.id.tv_health_overview_date;
            TextView tvHealthOverviewDate = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthOverviewDate == null) {
                break missingId;
            }

            id = R.id.tv_health_overview_title;
            TextView tvHealthOverviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthOverviewTitle == null) {
                break missingId;
            }

            id = R.id.tv_health_timeline_caption;
            TextView tvHealthTimelineCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthTimelineCaption == null) {
                break missingId;
            }

            id = R.id.tv_heart_rate;
            TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRate == null) {
                break missingId;
            }

            id = R.id.tv_heart_rate_title;
            TextView tvHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRateTitle == null) {
                break missingId;
            }

            id = R.id.tv_heart_rate_unit;
            TextView tvHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartRateUnit == null) {
                break missingId;
            }

            id = R.id.tv_sleep;
            TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleep == null) {
                break missingId;
            }

            id = R.id.tv_sleep_title;
            TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepTitle == null) {
                break missingId;
            }

            id = R.id.tv_steps;
            TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            id = R.id.tv_steps_title;
            TextView tvStepsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStepsTitle == null) {
                break missingId;
            }

            // The tv_today_* group follows the same rule as the rest. Each one must exist under
            // rootView, or construction stops at the first missing one.
            id = R.id.tv_today_activity;
            TextView tvTodayActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayActivity == null) {
                break missingId;
            }

            id = R.id.tv_today_gait_score;
            TextView tvTodayGaitScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayGaitScore == null) {
                break missingId;
            }

            id = R.id.tv_today_interactions;
            TextView tvTodayInteractions = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayInteractions == null) {
                break missingId;
            }

            id = R.id.tv_today_screen;
            TextView tvTodayScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayScreen == null) {
                break missingId;
            }

            id = R.id.tv_today_sleep_motion;
            TextView tvTodaySleepMotion = ViewBindings.findChildViewById(rootView, id);
            if (tvTodaySleepMotion == null) {
                break missingId;
            }

            // Last required lookup. Reaching the return below means every id in the list resolved
            // to a non-null view.
            id = R.id.tv_today_sleep_proxy;
            TextView tvTodaySleepProxy = ViewBindings.findChildViewById(rootView, id);
            if (tvTodaySleepProxy == null) {
                break missingId;
            }

            // The cast of rootView happens only after all lookups succeed. A wrong root type
            // therefore surfaces as ClassCastException here rather than as a missing-id error. The
            // argument order must mirror the constructor's parameter list.
            return new FragmentHealthBinding((NestedScrollView) rootView, btnCloudPlaceholder,
                    btnSettings, cardCloudPlaceholder, binding_cardGaitFeature, cardHealthOverview,
                    cardHealthStatus, cardHealthTimeline, cardMetricBloodPressure, cardMetricBloodSugar,
                    cardMetricBmi, cardMetricHeartRate, cardMetricSleep, cardMetricSteps,
                    binding_cardRawFeature, binding_cardSleepFeature, chartHealthTimeline,
                    gridHealthFeatures, gridHealthMetrics, ivBloodPressureIcon, ivBloodSugarIcon,
                    ivBmiIcon, ivHeartRateIcon, ivSleepIcon, ivStepsIcon, tvBloodPressure,
                    tvBloodPressureTitle, tvBloodSugar, tvBloodSugarTitle, tvBmi, tvBmiTitle,
                    tvCloudPlaceholder, tvCollectionHealthStatus, tvHeaderSubtitle, tvHeaderTitle,
                    tvHealthFeaturesTitle, tvHealthOverviewDate, tvHealthOverviewTitle,
                    tvHealthTimelineCaption, tvHeartRate, tvHeartRateTitle, tvHeartRateUnit, tvSleep,
                    tvSleepTitle, tvSteps, tvStepsTitle, tvTodayActivity, tvTodayGaitScore,
                    tvTodayInteractions, tvTodayScreen, tvTodaySleepMotion, tvTodaySleepProxy);
        }
        // Reached only through a break, with id holding the failing id. getResourceName turns it
        // into the package:type/entry form. For example, a missing tv_bmi would yield
        // com.example.myapplication:id/tv_bmi, so the message names the exact layout entry to
        // restore.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the failure type callers of bind see for a missing view. Only
        // the first missing id is reported, so fixing one may reveal the next on the following
        // run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
