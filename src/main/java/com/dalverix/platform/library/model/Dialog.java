/*
 * Mutable holder describing one dialog to show: which service it belongs to, which button type it
 * uses, the page or content it shows, whether a following dialog comes next, and whether it is
 * kept without being displayed. Extra string fields ride in a free-form map, so new parameters
 * need no new field.
 */
package com.dalverix.platform.library.model;

import java.util.Map;

public class Dialog {
    //服务类型
    private DialogService service;
    //按钮的类型，不一定只有确认和取消
    private DialogType type;
    //网页或内容
    private Interactive interactive;
    //是否下一个(如果有)
    private boolean next;
    // 是否保存的在窗口不显示
    private boolean reserveView;

    //扩展参数，方便更多字段
    private Map<String, String> map;

    public DialogService getService() {
        return service;
    }

    public void setService(DialogService service) {
        this.service = service;
    }

    public DialogType getType() {
        return type;
    }

    public void setType(DialogType type) {
        this.type = type;
    }

    public Interactive getInteractive() {
        return interactive;
    }

    public void setInteractive(Interactive interactive) {
        this.interactive = interactive;
    }

    /**
     * Returns the stored map itself, so edits through the returned reference change this dialog;
     * it is null until setMap is called.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isNext() {
        return next;
    }

    public boolean isReserveView() {
        return reserveView;
    }

    public void setReserveView(boolean reserveView) {
        this.reserveView = reserveView;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole extension map, which is handy for logging but
        // can be long.
        return "Dialog{" +
                "service=" + service +
                ", type=" + type +
                ", interactive=" + interactive +
                ", next=" + next +
                ", reserveView=" + reserveView +
                ", map=" + map +
                '}';
    }
}
