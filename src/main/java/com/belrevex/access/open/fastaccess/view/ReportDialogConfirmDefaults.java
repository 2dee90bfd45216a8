package com.belrevex.access.open.fastaccess.view;

//OnConfirmClickListener 中 reserveView 默认实现的静态形式
public final class ReportDialogConfirmDefaults
{
  public static boolean reserveView(ReportDialog.OnConfirmClickListener listener)
  {
    //默认不保留弹窗
    return false;
  }
}
