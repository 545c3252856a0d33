/*
 * Carries a product card (id, image, name, shop and market price, subweb id, link) as custom IM
 * message content. encode writes the seven fields as a UTF-8 JSON object, and the byte[]
 * constructor reads that object back. writeToParcel and the Parcel constructor copy the same
 * fields in one fixed order so Android can pass the object between components. Any field missing
 * from incoming JSON stays null.
 */
package com.brarovia.tools.rong;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarovia.tools.util.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM商品消息
 *
 */
@MessageTag(value = "WSTGoodsInfo",flag = 3)
public class GoodsInfoMessage extends MessageContent {

    private String id;
    private String img;
    private String name;
    private String shopPrice;
    private String marketPrice;
    private String subwebId;
    /**
     * When non-empty, GoodsInfoMessageProvider opens this link in a web view instead of the goods
     * detail screen.
     */
    private String url;

    /**
     * Leaves every field null so the message can be filled through the setters before encode.
     */
    public GoodsInfoMessage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor, which must read fields in the same order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<GoodsInfoMessage> CREATOR = new Parcelable.Creator<GoodsInfoMessage>() {
        @Override
        public GoodsInfoMessage createFromParcel(Parcel source) {
            return new GoodsInfoMessage(source);
        }

        @Override
        public GoodsInfoMessage[] newArray(int size) {
            return new GoodsInfoMessage[size];
        }
    };

    /**
     * Decodes bytes made by encode. A key is copied only when present, so {"id":"7","name":"Pen"}
     * sets id and name and leaves the other five null. optString also turns non-string values into
     * text, so "shopPrice":12.5 becomes "12.5". If the text is not a valid JSON object, the error
     * is logged and all fields stay null.
     */
    public GoodsInfoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("id")) {
                this.id = jsonObj.optString("id");
            }
            if (jsonObj.has("img")) {
                this.img = jsonObj.optString("img");
            }
            if (jsonObj.has("name")) {
                this.name = jsonObj.optString("name");
            }
            if (jsonObj.has("shopPrice")) {
                this.shopPrice = jsonObj.optString("shopPrice");
            }
            if (jsonObj.has("marketPrice")) {
                this.marketPrice = jsonObj.optString("marketPrice");
            }
            if (jsonObj.has("subwebId")) {
                this.subwebId = jsonObj.optString("subwebId");
            }
            if (jsonObj.has("url")) {
                this.url = jsonObj.optString("url");
            }
        } catch (JSONException e) {
            LogUtils.error("JSONException", e.getMessage());
        }
    }

    /**
     * Writes all seven fields under the same keys the byte[] constructor reads. In org.json,
     * putting a null value removes the key, so a null field is left out of the output and decodes
     * back to null.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("img", img);
            json.put("name", name);
            json.put("shopPrice", shopPrice);
            json.put("marketPrice", marketPrice);
            json.put("subwebId", subwebId);
            json.put("url", url);
        } catch (JSONException e) {
            LogUtils.error("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset the byte[] constructor decodes with.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getSubwebId() {
        return subwebId;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setSubwebId(String subwebId) {
        this.subwebId = subwebId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The order of these seven writes is the contract with the Parcel constructor. A new field
     * must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, img);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, shopPrice);
        ParcelUtils.writeToParcel(dest, marketPrice);
        ParcelUtils.writeToParcel(dest, subwebId);
        ParcelUtils.writeToParcel(dest, url);

    }

    /**
     * Values are read back by position only, so a read order that differs from writeToParcel would
     * shift values into the wrong fields.
     */
    public GoodsInfoMessage(Parcel in) {
        this.id = ParcelUtils.readFromParcel(in);
        this.img = ParcelUtils.readFromParcel(in);
        this.name = ParcelUtils.readFromParcel(in);
        this.shopPrice = ParcelUtils.readFromParcel(in);
        this.marketPrice = ParcelUtils.readFromParcel(in);
        this.subwebId = ParcelUtils.readFromParcel(in);
        this.url = ParcelUtils.readFromParcel(in);
    }
}
