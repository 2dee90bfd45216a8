/*
 * Starts the game and checks that product info stays empty until a sync is requested. It then
 * waits for the info and parses it as a JSON array of two products. The first must carry the item
 * id, price and local name of the 60-gold goods, and the second a price tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * The goods the core pushed at init reach the game's product info, the goods name in priceLocal.
     */
    @Test
    public void productQueryGivesTheCoreGoods() {
        Device device = new Device();
        device.startGame();
        // Before any sync request the product info is an empty string, not an empty JSON array.
        assertEquals("", BelrevexSDK.getProductInfo());

        BelrevexSDK.syncProductInfo("gold_60");
        // The info may only appear after the looper runs, so the test polls until it is non-empty.
        assertTrue(device.runUntil(() -> !BelrevexSDK.getProductInfo().isEmpty()));
        JSONArray products = JSON.parseArray(BelrevexSDK.getProductInfo());
        assertEquals(2, products.size());
        assertEquals("gold_60", products.getJSONObject(0).getString("itemId"));
        assertEquals("600", products.getJSONObject(0).getString("price"));
        assertEquals("60金币", products.getJSONObject(0).getString("priceLocal"));
        assertEquals("热卖", products.getJSONObject(1).getString("priceTag"));
    }
}
