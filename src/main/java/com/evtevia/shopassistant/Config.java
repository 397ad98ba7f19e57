/*
 * Builds the captcha URL from the stored session id and a millisecond timestamp, and holds the
 * stored API token as a constant.
 */
package com.evtevia.shopassistant;

import com.evtevia.shopassistant.utils.SpManager;

public class Config {


    public static String getCaptchaUrl() {
       return  "https://store.example/utility/captcha/get?type=forget&client-type=assistant&width=130&height=50&session-id=" + SpManager.getSessionId()
                +"&time="+System.currentTimeMillis();
    }

    public interface ApiConfig {
        String apiToken = SpManager.getApiToken();

   }
}
