package cn.pelsarix.chinaradio;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

/**
 * 创建的自定义"点击"功能内部类
 *
 **/
class WelcomeWebClickListener implements OnClickListener {
  final Welcome owner;

  WelcomeWebClickListener(Welcome activity) {
    owner = activity;
  }

  @Override
  public void onClick(DialogPlus url, View view) {
    owner.onPrivacyDialogButton(url, view.getId());
  }
}
