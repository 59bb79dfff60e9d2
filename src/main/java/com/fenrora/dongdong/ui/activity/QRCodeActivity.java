/*
 * Shows the current user's id encoded as a square QR bitmap, with each side taken from the
 * qrcode_size dimension. The screen closes at once when there is no user or no user id.
 */
package com.fenrora.dongdong.ui.activity;

import android.widget.ImageView;

import butterknife.Bind;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.qrcode.QRCodeUtils;
import com.google.zxing.WriterException;

public class QRCodeActivity extends BaseActivity {

    @Bind(R.id.qrcode_img) ImageView mQrcodeImg;

    @Override protected void initViewsAndEvents() {

        UserModel user = App.getUser();
        if (user == null || user.getUser_id() == null) {
            finish();
            return;
        }
        int size = getResources().getDimensionPixelSize(
                R.dimen.qrcode_size);

        // If encoding throws WriterException, the image is left unset and a toast reports the
        // failure.
        try {
            mQrcodeImg.setImageBitmap(
                    QRCodeUtils.createBitmap(user.getUser_id(), size, size));
        } catch (WriterException e) {
            showToast("获取二维码失败");
            e.printStackTrace();
        }
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_qrcode;
    }
}
