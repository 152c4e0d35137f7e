// Stand-in for the VR show SDK's ClientVRShowConfig: the page a show loads and whether the show
// starts at once. The stand-in renderer shows no extra, responder or user details.
package com.zhongqu.core.view.client;

import org.json.JSONObject;

public class ClientVRShowConfig {

    private final String baseUrl;
    private final boolean autoStartVRShow;

    private ClientVRShowConfig(String baseUrl, boolean autoStartVRShow) {
        this.baseUrl = baseUrl;
        this.autoStartVRShow = autoStartVRShow;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isAutoStartVRShow() {
        return autoStartVRShow;
    }

    public static class Builder {
        private String baseUrl;
        private boolean autoStartVRShow;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            return this;
        }

        public Builder setResponderInfo(JSONObject responderInfo) {
            return this;
        }

        public Builder setUserInfo(JSONObject userInfo) {
            return this;
        }

        public Builder setAutoStartVRShow(boolean autoStartVRShow) {
            this.autoStartVRShow = autoStartVRShow;
            return this;
        }

        public ClientVRShowConfig build() {
            return new ClientVRShowConfig(baseUrl, autoStartVRShow);
        }
    }
}
