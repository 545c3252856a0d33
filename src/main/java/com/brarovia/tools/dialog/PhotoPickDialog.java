/*
 * Bottom sheet offering album, camera and cancel choices for picking a photo. onCreate wires all
 * three text views to this dialog's onClick. That handler runs the album or camera listener and
 * then dismisses in every case, so cancel only closes the sheet. The layout's default labels are
 * replaced only by non-empty custom texts.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovia.tools.R;

public class PhotoPickDialog extends Dialog implements View.OnClickListener {
    private TextView albumView, cameraView;
    private TextView cancelView;
    private String albumText;
    private String cameraText;
    private OnConfirmListener albumListener;
    private OnConfirmListener cameraListener;

    public PhotoPickDialog(Context context) {
        super(context, R.style.photo_dialog);
        this.setCancelable(true);
    }

    public void setAlbumListener(OnConfirmListener listener) {
        this.albumListener = listener;
    }

    public void setCameraListener(OnConfirmListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Album and camera each need a listener set before they can be tapped, because each
        // listener is called without a null check.
        switch (view.getId()) {
            case R.id.tvAlbum:
                albumListener.onConfirm();
                break;
            case R.id.tvCamera:
                cameraListener.onConfirm();
                break;
        }
        // Runs for every click, including the cancel view, which has no case of its own.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_photo);
        cameraView = (TextView) findViewById(R.id.tvCamera);
        albumView = (TextView) findViewById(R.id.tvAlbum);
        cancelView = (TextView) findViewById(R.id.tvCancel);

        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        if (!TextUtils.isEmpty(cameraText)) {
            cameraView.setText(cameraText);
        }
        if (!TextUtils.isEmpty(albumText)) {
            albumView.setText(albumText);
        }

        // The window fills the screen width, wraps its height and is pinned to the bottom with the
        // bottom slide animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogBottomStyle);
    }
}
