/*
 * Holds default latitude and longitude strings as mutable public static fields.
 */
package hisw.news.detail.vr;

public class DetailContants {

    public static String latitude = "30.663456";//30.663456,104.072227
    public static String longitude = "104.072227";
}
