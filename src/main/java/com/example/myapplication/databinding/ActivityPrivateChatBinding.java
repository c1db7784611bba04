/*
 * Binds the views of the activity_private_chat layout: a LinearLayout root holding seventeen
 * required views. These are four image buttons, a message input, five linear layouts, a vertical
 * and a horizontal scroll view, and five text views. inflate creates the tree and hands its root
 * to bind, which searches for the seventeen ids one after another and keeps each found view in a
 * local. bind builds the binding only when none is missing. A missing id ends the search at once
 * with a NullPointerException naming that id, so callers never see a binding with a null field.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

/**
 * All references are final and set once from bind, so the binding does not change after
 * construction.
 */
public final class ActivityPrivateChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnPrivateAttachImage;

  @NonNull
  public final AppCompatImageButton btnPrivateChatBack;

  @NonNull
  public final AppCompatImageButton btnPrivateRecordVoice;

  @NonNull
  public final AppCompatImageButton btnPrivateSend;

  @NonNull
  public final EditText inputPrivateMessage;

  /**
   * Containers are bound just like leaf widgets and typed as LinearLayout, so their LinearLayout
   * methods are available without a cast.
   */
  @NonNull
  public final LinearLayout layoutPrivateAttachmentPreview;

  @NonNull
  public final LinearLayout layoutPrivateChatHeader;

  @NonNull
  public final LinearLayout layoutPrivateInput;

  @NonNull
  public final LinearLayout layoutPrivateMessages;

  @NonNull
  public final LinearLayout layoutPrivateRecordingStatus;

  @NonNull
  public final HorizontalScrollView scrollPrivateAttachmentPreview;

  @NonNull
  public final ScrollView scrollPrivateMessages;

  @NonNull
  public final TextView tvPrivatePeerAvatar;

  @NonNull
  public final TextView tvPrivatePeerName;

  @NonNull
  public final TextView tvPrivatePeerStatus;

  @NonNull
  public final TextView tvPrivateRecordingDuration;

  @NonNull
  public final TextView tvPrivateRecordingStatus;

  /**
   * Takes the root and the seventeen views in field-name order, and bind must pass them in exactly
   * this order. Type checking only separates arguments of different types, so two TextViews or two
   * LinearLayouts must be kept in their matching positions by hand.
   */
  private ActivityPrivateChatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnPrivateAttachImage,
      @NonNull AppCompatImageButton btnPrivateChatBack,
      @NonNull AppCompatImageButton btnPrivateRecordVoice,
      @NonNull AppCompatImageButton btnPrivateSend, @NonNull EditText inputPrivateMessage,
      @NonNull LinearLayout layoutPrivateAttachmentPreview,
      @NonNull LinearLayout layoutPrivateChatHeader, @NonNull LinearLayout layoutPrivateInput,
      @NonNull LinearLayout layoutPrivateMessages,
      @NonNull LinearLayout layoutPrivateRecordingStatus,
      @NonNull HorizontalScrollView scrollPrivateAttachmentPreview,
      @NonNull ScrollView scrollPrivateMessages, @NonNull TextView tvPrivatePeerAvatar,
      @NonNull TextView tvPrivatePeerName, @NonNull TextView tvPrivatePeerStatus,
      @NonNull TextView tvPrivateRecordingDuration,
      @NonNull TextView tvPrivateRecordingStatus) {
    this.rootView = rootView;
    this.btnPrivateAttachImage = btnPrivateAttachImage;
    this.btnPrivateChatBack = btnPrivateChatBack;
    this.btnPrivateRecordVoice = btnPrivateRecordVoice;
    this.btnPrivateSend = btnPrivateSend;
    this.inputPrivateMessage = inputPrivateMessage;
    this.layoutPrivateAttachmentPreview = layoutPrivateAttachmentPreview;
    this.layoutPrivateChatHeader = layoutPrivateChatHeader;
    this.layoutPrivateInput = layoutPrivateInput;
    this.layoutPrivateMessages = layoutPrivateMessages;
    this.layoutPrivateRecordingStatus = layoutPrivateRecordingStatus;
    this.scrollPrivateAttachmentPreview = scrollPrivateAttachmentPreview;
    this.scrollPrivateMessages = scrollPrivateMessages;
    this.tvPrivatePeerAvatar = tvPrivatePeerAvatar;
    this.tvPrivatePeerName = tvPrivatePeerName;
    this.tvPrivatePeerStatus = tvPrivatePeerStatus;
    this.tvPrivateRecordingDuration = tvPrivateRecordingDuration;
    this.tvPrivateRecordingStatus = tvPrivateRecordingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent: the root stays detached and gets no layout params
    // supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the inflater returns the layout's own root rather
    // than parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_private_chat, parent, false);
    // When attaching is requested, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Worked case: if tv_private_peer_name is absent, the thirteen lookups before it have
    // succeeded and id now holds its value. The break skips the three remaining lookups and the
    // return, and the throw below reports that one id.
    missingId: {
      id = R.id.btn_private_attach_image;
      AppCompatImageButton btnPrivateAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateAttachImage == null) {
        break missingId;
      }

      id = R.id.btn_private_chat_back;
      AppCompatImageButton btnPrivateChatBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateChatBack == null) {
        break missingId;
      }

      id = R.id.btn_private_record_voice;
      AppCompatImageButton btnPrivateRecordVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateRecordVoice == null) {
        break missingId;
      }

      id = R.id.btn_private_send;
      AppCompatImageButton btnPrivateSend = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateSend == null) {
        break missingId;
      }

      // The EditText lookup sits between the buttons and the layouts only because the order
      // follows field names. Moving lookups changes which id is reported when several are missing,
      // not the result when all exist.
      id = R.id.input_private_message;
      EditText inputPrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputPrivateMessage == null) {
        break missingId;
      }

      id = R.id.layout_private_attachment_preview;
      LinearLayout layoutPrivateAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.layout_private_chat_header;
      LinearLayout layoutPrivateChatHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateChatHeader == null) {
        break missingId;
      }

      id = R.id.layout_private_input;
      LinearLayout layoutPrivateInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateInput == null) {
        break missingId;
      }

      id = R.id.layout_private_messages;
      LinearLayout layoutPrivateMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateMessages == null) {
        break missingId;
      }

      id = R.id.layout_private_recording_status;
      LinearLayout layoutPrivateRecordingStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateRecordingStatus == null) {
        break missingId;
      }

      // The generic findChildViewById result is cast to the local's declared type here. A view of
      // another class under this id therefore throws ClassCastException instead of breaking out.
      id = R.id.scroll_private_attachment_preview;
      HorizontalScrollView scrollPrivateAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (scrollPrivateAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.scroll_private_messages;
      ScrollView scrollPrivateMessages = ViewBindings.findChildViewById(rootView, id);
      if (scrollPrivateMessages == null) {
        break missingId;
      }

      id = R.id.tv_private_peer_avatar;
      TextView tvPrivatePeerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePeerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_private_peer_name;
      TextView tvPrivatePeerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePeerName == null) {
        break missingId;
      }

      id = R.id.tv_private_peer_status;
      TextView tvPrivatePeerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePeerStatus == null) {
        break missingId;
      }

      id = R.id.tv_private_recording_duration;
      TextView tvPrivateRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateRecordingDuration == null) {
        break missingId;
      }

      id = R.id.tv_private_recording_status;
      TextView tvPrivateRecordingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateRecordingStatus == null) {
        break missingId;
      }

      // This is reached only after all seventeen checks. The root cast to LinearLayout is the one
      // view not checked by id, and it throws ClassCastException if the root is of another class.
      return new ActivityPrivateChatBinding((LinearLayout) rootView, btnPrivateAttachImage,
          btnPrivateChatBack, btnPrivateRecordVoice, btnPrivateSend, inputPrivateMessage,
          layoutPrivateAttachmentPreview, layoutPrivateChatHeader, layoutPrivateInput,
          layoutPrivateMessages, layoutPrivateRecordingStatus, scrollPrivateAttachmentPreview,
          scrollPrivateMessages, tvPrivatePeerAvatar, tvPrivatePeerName, tvPrivatePeerStatus,
          tvPrivateRecordingDuration, tvPrivateRecordingStatus);
    }
    // id still holds the value from the failed lookup, since every step assigns id before
    // searching. getResourceName gives a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
