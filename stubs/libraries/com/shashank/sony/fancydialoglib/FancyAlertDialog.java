// Stand-in for FancyAlertDialog (com.shashank.sony.fancydialoglib): the Builder shows a plain
// android.app.AlertDialog with the title, message, icon and the two buttons and their listeners.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's own styled layout, build() shows a platform AlertDialog. The background
 * colour only tints the icon, and both buttons get black text on their colours.
 */
public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int backgroundColor, positiveBtnColor, negativeBtnColor;
        private Animation animation;
        private boolean cancellable;
        private int iconRes;
        private Icon iconVisibility;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int iconRes, Icon visibility) {
            this.iconRes = iconRes;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Shows the dialog and returns it; a button closes it and then runs its listener. */
        public AlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveBtnText, clickRunning(positiveListener))
                    .setNegativeButton(negativeBtnText, clickRunning(negativeListener));
            if (iconVisibility == Icon.Visible) {
                // The icon is tinted with the dialog's background colour.
                Drawable icon = activity.getResources().getDrawable(iconRes, activity.getTheme()).mutate();
                icon.setTint(backgroundColor);
                builder.setIcon(icon);
            }
            AlertDialog dialog = builder.create();
            // POP maps to the platform's default dialog window animation, not the library's own
            // pop effect.
            if (animation == Animation.POP) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(positiveBtnColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeBtnColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            return dialog;
        }

        private static DialogInterface.OnClickListener clickRunning(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }
    }
}
