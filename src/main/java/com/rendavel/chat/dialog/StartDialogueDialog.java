/*
 * Shows a dialog that offers a practice dialogue text for a chosen level and passes that text to
 * the caller when the user starts. The level names come from a string-array resource held by
 * LevelAdapter. The chosen row index is saved in SPUtil under StartDialogueDialog_level_position,
 * so the next dialog opens on the same row. Building the dialog, picking a level and pressing the
 * change button all call loadDialogue, which asks ChatOperation for text at the current level and
 * stores a non-null result in dialogueContent and the content view. View holders capture the
 * content, label and panel views into fields that the click handlers and setDialogueContent later
 * use.
 */
package com.rendavel.chat.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendavel.chat.R;
import com.rendavel.chat.model.Dialogue;
import com.rendavel.chat.operation.ChatOperation;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.SPUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StartDialogueDialog extends RendaVelDialog {

    /**
     * Shared by the level list, the label and loadDialogue, so all three agree on the selected
     * row.
     */
    private final LevelAdapter levelAdapter;
    /**
     * Assigned when the tvDialogue holder runs; setDialogueContent writes into it.
     */
    private TextView contentText;
    /**
     * Container of the level list, shown and hidden by clicks on the level label and hidden again
     * after a pick.
     */
    private ViewGroup levelPanel;
    private TextView levelText;
    /**
     * Last successfully fetched text, and what the start button sends; null until a fetch
     * succeeds.
     */
    private String dialogueContent;

    public StartDialogueDialog(@NotNull final Activity activity,
                               final SDAlertDlgClickListener listener) {
        super(activity, R.layout.dialog_start_dialogue);
        // Restores the saved row index, defaulting to row 0 when nothing has been stored yet.
        levelAdapter = new LevelAdapter(activity,
                SPUtil.getInt("StartDialogueDialog_level_position", 0));
        // Requests text for the restored level while the dialog is being built.
        loadDialogue(activity);
        addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvDialogue) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                contentText = view;
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvLevel) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                levelText = view;
                // The stored index must lie inside R.array.chat_dialogue_levels, otherwise getItem throws
                // ArrayIndexOutOfBoundsException.
                levelText.setText(levelAdapter.getItem(levelAdapter.getSelectedLevel()).toString());
                view.setOnClickListener(v -> toggleLevelPanel(activity, v));
            }

            @SensorsDataInstrumented
            private void toggleLevelPanel(Activity activity, View view) {
                // Clicking the label toggles the panel; the analytics event is logged only when
                // the panel opens.
                if (levelPanel.getVisibility() == View.VISIBLE) {
                    levelPanel.setVisibility(View.GONE);
                } else {
                    UMAnalyticsHelper.onEvent(activity,
                            "Dialogue_Page", "\u5207\u6362\u7ea7\u522b\u70b9\u51fb");
                    levelPanel.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<ListView>(R.id.lvLevels) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ListView view) {
                LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The list is 60dp wide on small screens and 120dp otherwise, converted to pixels
                // for this activity.
                int listWidth = AndroidPlatformUtil.dpToPx(
                        AndroidPlatformUtil.isSmallScreen() ? 60.0F : 120.0F,
                        activity);
                // The existing params are cast to LinearLayout's type, so the list's parent is
                // expected to be a LinearLayout; when no params exist yet, new ones are made with
                // the chosen width and wrap-content height.
                if (null == listParams) {
                    listParams = new LinearLayout.LayoutParams(listWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    listParams.width = listWidth;
                }
                view.setLayoutParams(listParams);
                view.setAdapter(levelAdapter);
                view.setOnItemClickListener((parent, itemView, position, id) -> onLevelSelected(activity, parent, itemView, position, id));
            }

            @SensorsDataInstrumented
            private void onLevelSelected(Activity activity, AdapterView<?> parent, View itemView, int position,
                                         long id) {
                // The picked row is saved first so the next dialog reopens on it. Then the panel
                // closes, the adapter moves its highlight, the label is updated and text is
                // fetched for the new level; e.g. picking row 2 stores 2 and requests level 3.
                SPUtil.putInt("StartDialogueDialog_level_position",
                        position);
                levelPanel.setVisibility(View.GONE);
                levelAdapter.setSelectedLevel(position);
                levelText.setText(levelAdapter.getItem(levelAdapter.getSelectedLevel()).toString());
                loadDialogue(activity);
                SensorsDataAutoTrackHelper.trackItemClick(parent, itemView, position);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<ViewGroup>(R.id.vgLevels) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ViewGroup view) {
                levelPanel = view;
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.btnStart) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> onConfirmClick(dialog, listener, v));
            }

            @SensorsDataInstrumented
            private void onConfirmClick(RendaVelDialog dialog, SDAlertDlgClickListener listener, View view) {
                // Sends the last fetched text, which stays null if no fetch has succeeded yet.
                dialog.dismiss(true);
                if (null != listener) {
                    listener.onChoice(true, dialogueContent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.tvChange) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> onRefreshClick(activity, v));
            }

            @SensorsDataInstrumented
            private void onRefreshClick(Activity activity, View view) {
                // Only logs the event here; the listener is not called, and the dialog stays open.
                UMAnalyticsHelper.onEvent(activity,
                        "Dialogue_Page", "\u6362\u4e00\u4e2a\u70b9\u51fb");
                // Fetches again for the same level, replacing the shown text only when a non-null
                // result arrives.
                loadDialogue(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setCancelAble(true);
    }

    /**
     * Keeps the field and the view in step, so the start button sends exactly the displayed text.
     */
    private void setDialogueContent(String content) {
        dialogueContent = content;
        contentText.setText(content);
    }

    public static StartDialogueDialog showDialog(
            Activity activity,
            SDAlertDlgClickListener listener) {
        StartDialogueDialog startDialogueDialog = new StartDialogueDialog(activity,
                listener);
        startDialogueDialog.show();
        return startDialogueDialog;
    }

    private void loadDialogue(final Activity activity) {
        // the server counts levels from 1, the adapter from 0
        ChatOperation.fetchDialogueByLevel(activity, levelAdapter.getSelectedLevel() + 1, new ChatOperation.OnGetChatDialogue() {
            @Override
            public void onError(String info) {
                // On failure the message is shown as a long toast, and both the displayed text and
                // dialogueContent keep their previous values.
                RendavelToastUtils.INSTANCE.showLongToast(info);
            }

            @Override
            public void onSuccess(Dialogue dialogue) {
                // A null result is ignored, leaving the previous text in place.
                if (null != dialogue) {
                    setDialogueContent(dialogue.getContent());
                }
            }
        });
    }

    public interface SDAlertDlgClickListener {
        /**
         * This dialog only calls it with confirm true from the start button; dialogue is the last
         * fetched text.
         */
        void onChoice(boolean confirm, String dialogue);
    }

    /**
     * Lists R.array.chat_dialogue_levels. selectedLevel is the 0-based index of the highlighted row.
     */
    private static class LevelAdapter extends BaseAdapter {
        /**
         * Read once in the constructor from R.array.chat_dialogue_levels.
         */
        private final String[] levels;
        private final Context context;
        /**
         * Not range-checked: both the constructor and setSelectedLevel accept any int.
         */
        private int selectedLevel;

        LevelAdapter(Context context, int selectedLevel) {
            super();
            this.context = context;
            levels = this.context.getResources().getStringArray(R.array.chat_dialogue_levels);
            this.selectedLevel = selectedLevel;
        }

        public void setSelectedLevel(int selectedLevel) {
            this.selectedLevel = selectedLevel;
            // Makes the list redraw its rows, so the highlight colour moves to the new row.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 when the array is null, so the list then shows no rows.
            return levels == null ? 0 : levels.length;
        }

        @Override
        public Object getItem(int position) {
            return levels[position];
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is never reused; the
            // SuppressLint annotation silences the lint check for this.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialogue_level, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tvLevelName);
            View divider = convertView.findViewById(R.id.divider);
            textView.setText(levels[position]);
            // The selected row gets chat_text_lv2 and every other row gets chat_red.
            if (position == selectedLevel) {
                textView.setTextColor(context.getResources().getColor(R.color.chat_text_lv2));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.chat_red));
            }
            // Only the last row hides its divider; e.g. with 4 levels, position 3 has none and
            // positions 0 to 2 show one.
            if (position == (getCount() - 1)) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public int getSelectedLevel() {
            return selectedLevel;
        }
    }
}
