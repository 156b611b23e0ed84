/*
 * Holds the fields of several kinds of list rows: title, url and image, a position with message
 * and flags, an emoji value, a named image, or a bitmap with its bytes. Each constructor fills
 * only its own fields and leaves the rest at Java defaults. Reading a field that constructor
 * skipped gives null, 0 or false; for example, new ModelClass(5) matches only the Integer
 * constructor and leaves title null and pos 0.
 */
package com.ki.videostatus.Rest;

import android.graphics.Bitmap;

public class ModelClass {

    String title;
    String url;
    String image_url;

    int pos;

    String msg;
    boolean isfav;
    public ModelClass(String title, String url, String imgurl){
        this.title = title;
        this.url = url;
        this.image_url = imgurl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public ModelClass(int pos,String msg,  boolean isfav, boolean ishindi){

        this.msg = msg;
        this.pos = pos;
        this.isfav = isfav;
        this.ishindi = ishindi;
    }

    public boolean isIshindi() {
        return ishindi;
    }

    public void setIshindi(boolean ishindi) {
        this.ishindi = ishindi;
    }

    boolean ishindi;

    /**
     * Boxed, so it is null unless set by the Integer constructor or setEmoji. Unboxing it to int
     * in that case throws NullPointerException.
     */
    Integer emoji;

    public ModelClass(Integer emoji) {
        this.emoji = emoji;

    }

    public Integer getEmoji() {
        return emoji;
    }

    public void setEmoji(Integer emoji) {
        this.emoji = emoji;
    }

    /**
     * Sets pos and msg only, so both flags stay false.
     */
    public ModelClass(int pos,String msg) {
        this.msg = msg;
        this.pos = pos;
    }




    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    private boolean iscurrentclick;

    String image_name;

    Bitmap bitmap;

    /**
     * Differs from the three-String constructor by its int first argument. This one fills pos,
     * image_url and image_name, while that one fills title, url and image_url.
     */
    public  ModelClass(int pos, String image_url, String image_name){

        this.pos=pos;
        this.image_url=image_url;
        this.image_name=image_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    byte[] img;

    public boolean isnative;

    /**
     * Keeps the given array reference itself, so later changes to that array show through
     * getImg().
     */
    public ModelClass(int pos, Bitmap bitmap, byte[] img){

        this.pos=pos;
        this.bitmap=bitmap;
        this.img=img;

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public boolean isIsnative() {
        return isnative;
    }

    public void setIsnative(boolean isnative) {
        this.isnative = isnative;
    }
}
