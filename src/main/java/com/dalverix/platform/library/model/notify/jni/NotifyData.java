package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * NotifyDataAdv built from the core's text map: the extra text "k:v,k:v" becomes gameData, and
 * the result text is empty on success and carries the reason otherwise.
 */
public class NotifyData extends NotifyDataAdv {
    private Map<String, String> gameData = new HashMap<>();

    public Map<String, String> getGameData() {
        return gameData;
    }

    public void setGameData(String extra) {
        gameData = new HashMap<>();
        if (StringUtil.isNullOrEmpty(extra)) return;
        for (String item : extra.split(",")) {
            int index = item.indexOf(":");
            if (index > 0) {
                gameData.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
    }

    public void setResult(String result) {
        setResult(StringUtil.isNullOrEmpty(result));
    }
}
