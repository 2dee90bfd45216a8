package com.belrevex.access.open.fastaccess.view;

//OnConfirmClickListener 中 reserveView 默认实现的静态形式
public final class ReportDialog$OnConfirmClickListener$_CC
{
  public static boolean $default$reserveView(ReportDialog.OnConfirmClickListener listener)
  {
    //默认不保留弹窗
    return false;
  }
}
