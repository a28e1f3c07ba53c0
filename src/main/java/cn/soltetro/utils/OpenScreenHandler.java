/*
 * Handler bound to a GetConf. On message 6630 it hands the conf's open-screen list to a new
 * OpenScreenImageCache for download, and it ignores any other message.
 */
package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import cn.pelsarix.chinaradio.openscreen.OpenScreenImageCache;

class OpenScreenHandler extends Handler
{
  final GetConf conf;
  
  OpenScreenHandler(GetConf getConf)
  {
    this.conf = getConf;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // 收到开屏列表后下载其图片
    if (message.what == 6630)
    {
      new OpenScreenImageCache().downloadImages(this.conf.getOpenScreenList());
    }
  }
}
