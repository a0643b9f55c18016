package ly.warp.managers;

import static ly.warp.sdk.WarpClient.MICROAPP_STATUSES_MAP;
import static ly.warp.sdk.WarpConstants.MICROAPPS;
import static ly.warp.sdk.WarpUtils.log;

import ly.warp.sdk.CallbackReceiver;
import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarpConstants;
import ly.warp.sdk.WarpConstants.MicroAppIndexes;
import ly.warp.sdk.WarpJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WarplyUserManager class is responsible for making the requests to the Warply API in order to
 * send and receive information about the user, such as login data and/or tags.
 * 
 */
public class WarplyUserManager {

    private static String receivedData;

    /**
     * ordinal() is used as the index into MICROAPPS, so the MicroAppIndexes order must match the
     * MICROAPPS array order.
     */
    private static WarpConstants.MicroAppIndexes consumerDataIndex = MicroAppIndexes.CONSUMER_APP_INDEX;
    private static WarpConstants.MicroAppIndexes userTaggingIndex = MicroAppIndexes.USER_TAGGING_INDEX;
    private static WarpConstants.MicroAppIndexes userSessionIndex = MicroAppIndexes.USER_SESSION_INDEX;


    /**
     * Send user's name.
     * 
     * @param the user's name
     */
    public static void sendName(String userName) {
        // Every public method reads this status first. When the status is false, it logs and
        // returns without contacting WarpClient.
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);
        if(isConsumerDataMicroAppActive) {
            sendData("user_name", userName);
        }
        else {
            log("consumer data micro-app is not active");
        }
    }


    /**
     * Send user's email.
     * 
     * @param the user's email
     */
    public static void sendEmail(String email) {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        if(isConsumerDataMicroAppActive) {
            sendData("user_email", email);
        }
        else {
            log("consumer data micro-app is not active");
        }
    }


    /**
     * Send user's msisdn.
     * 
     * @param the user's msisdn
     */
    public static void sendMsisdn(String msisdn) {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        if(isConsumerDataMicroAppActive) {
            sendData("msisdn", msisdn);
        }
        else {
            log("consumer data micro-app is not active");
        }
    }


    /**
     * Send user's custom data.
     * 
     * @param the user's custom data
     */
    public static void sendCustomData(String customData) {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        if(isConsumerDataMicroAppActive) {
            sendData("custom_data", customData);
        }
        else {
            log("consumer data micro-app is not active");
        }
    }


    /**
     * Get user's name.
     * 
     * @return the user's name
     */
    public static String getName() {
        // Returns null when the micro-app is inactive or no instance exists. Otherwise it returns
        // the current value of receivedData as described in getData.
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        String data = null;

        if(isConsumerDataMicroAppActive) {
            data = getData("user_name");
        }
        else {
            log("consumer data micro-app is not active");
        }

        return data;
    }


    /**
     * Get user's email.
     * 
     * @return the user's email
     */
    public static String getEmail() {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        String data = null;

        if(isConsumerDataMicroAppActive) {
            data = getData("user_email");
        }
        else {
            log("consumer data micro-app is not active");
        }

        return data;
    }


    /**
     * Get user's msisdn.
     * 
     * @return the user's msisdn
     */
    public static String getMsisdn() {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        String data = null;

        if(isConsumerDataMicroAppActive) {
            data = getData("msisdn");
        }
        else {
            log("consumer data micro-app is not active");
        }

        return data;
    }


    /**
     * Get user's custom data.
     * 
     * @return the user's custom data
     */
    public static String getCustomData() {
        boolean isConsumerDataMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[consumerDataIndex.ordinal()]);

        String data = null;

        if(isConsumerDataMicroAppActive) {
            data = getData("custom_data");
        }
        else {
            log("consumer data micro-app is not active");
        }

        return data;
    }


    /**
     * Auxiliary method that allows SDK use only to send user's data. The label to set the data in
     * the JSONObject depends on what data is being sent then the jsonLabel parameter is necessary to
     * make the proper data labeling. The type of micro-app that the data is going to be inserted is
     * also defined according to which jsonLabel is defined.
     * 
     * @param jsonLabel The label of type of data on the JSONObject.
     * @param userData The user data to be set to the JSONObject.
     */
    private static void sendData (String jsonLabel, String userData) {
        String microAppName = null;

        // Only "custom_data" goes to the "consumer_data" micro-app. The name, email and msisdn
        // labels all go to "login_data", although getData always reads from "consumer_data".
        if(jsonLabel.equals("custom_data")) {
            microAppName = "consumer_data";
        }
        else {
            microAppName = "login_data";
        }

        JSONObject jObj = new JSONObject();
        try {
            // putOpt skips a null value, so a null userData still posts an empty object, e.g. {}
            // instead of {"user_name":"Ann"}.
            jObj.putOpt(jsonLabel, userData);
            WarpClient warplyInstance = WarpClient.getWarplyInstance();

            // With no registered instance, nothing is posted and only a log line records the call.
            if(warplyInstance != null) {
                warplyInstance.postMicroappData(microAppName, jObj, true);
            }
            else {
                log("Could not send user data. You must registrer to warply first");
            }
        } catch(JSONException e) {
            log("JSON Exception thrown while creating the object in sendData at WarplyUserManager", e);
        }
    }


    /**
     * Auxiliary method that allows SDK use only to get user's data. The data to get from the JSONObject
     * depends the type of data that should be obtained. The label to know which data is going to be
     * obtained from the JSONObject is passed through the jsonLabel.
     * 
     * @param jsonLabel The label of type of data on the JSONObject.
     * @return The desired user data according to the jsonLabel.
     */
    private static String getData(final String jsonLabel) {
        WarpClient warplyInstance = WarpClient.getWarplyInstance();

        // Without an instance, receivedData is cleared so that a stale value from an earlier call
        // is not returned.
        if(warplyInstance != null) {
            warplyInstance.getMicroappData ("consumer_data", new CallbackReceiver<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The "consumer_data" field holds JSON as a string. It is parsed again before
                    // the requested label is read from it.
                    String consumerData = WarpJSONParser.getStringFromJSON(result, "consumer_data", null);

                    if(consumerData != null) {
                        JSONObject consumerDataObj = WarpJSONParser.getJSONFromString(consumerData);
                        receivedData = WarpJSONParser.getStringFromJSON(consumerDataObj, jsonLabel, null);
                    }
                    else {
                        // A response with no "consumer_data" clears any earlier value.
                        receivedData = null;
                    }
                }


                @Override
                public void onFailure(int errorCode) {
                    receivedData = null;
                    log("get data from WarplyUserManager returned error: "+errorCode);
                }
            });
        }
        else {
            receivedData = null;
            log("Could not send user data. You must registrer to warply first");
        }

        // The value returned is whatever receivedData holds once getMicroappData returns. The
        // callbacks above update it only if they run before that point. The field is static, so it
        // is shared by every label and every caller.
        return receivedData;
    }


    /**
     * Adds a tag to the user.
     * 
     * @param a tag to add to the user
     */
    public static void addTag(String tag) {
        boolean isUserTaggingMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userTaggingIndex.ordinal()]);

        if(isUserTaggingMicroAppActive) {
            // addTags checks the micro-app status again, so the status is read twice for a single
            // tag.
            addTags(new String[] { tag });
        }
        else {
            log("user tagging micro-app is not active");
        }
    }


    /**
     * Adds tags to the user.
     * 
     * @param an array of tags to add to the user
     */
    public static void addTags(String[] tags) {
        boolean isUserTaggingMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userTaggingIndex.ordinal()]);

        if(isUserTaggingMicroAppActive) {
            JSONObject jObj = new JSONObject();
            JSONArray jArray = new JSONArray();
            WarpClient warplyInstance = WarpClient.getWarplyInstance();

            try {
                jObj.putOpt("action", "add_tags");

                // tags must not be null. Each entry is appended in order, and duplicates and null
                // entries are passed as they are.
                for(int i=0; i<tags.length; i++) {
                    jArray.put(tags[i]);
                }
                // Produces e.g. {"action":"add_tags","tags":["vip","beta"]}.
                jObj.putOpt("tags", jArray);

                if(warplyInstance != null) {
                    warplyInstance.postMicroappData("tags", jObj, true);
                }
                else {
                    log("Could not add tags. You must registrer to warply first");
                }

            } catch(JSONException e) {
                log("JSON Exception thrown while creating the object in addTags at WarplyUserManager", e);
            }
        }
        else {
            log("user tagging micro-app is not active");
        }
    }


    /**
     * Removes a tag from the user.
     * 
     * @param a tag to remove from the user
     */
    public static void removeTag(String tag) {
        boolean isUserTaggingMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userTaggingIndex.ordinal()]);

        if(isUserTaggingMicroAppActive) {
            // removeTags checks the status again, as addTag does for addTags.
            removeTags(new String[] { tag });
        }
        else {
            log("user tagging micro-app is not active");
        }
    }


    /**
     * Removes tags from the user.
     * 
     * @param an array of tags to remove from the user
     */
    public static void removeTags(String[] tags) {
        boolean isUserTaggingMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userTaggingIndex.ordinal()]);

        if(isUserTaggingMicroAppActive) {
            JSONObject jObj = new JSONObject();
            JSONArray jArray = new JSONArray();
            WarpClient warplyInstance = WarpClient.getWarplyInstance();

            try {
                jObj.putOpt("action", "remove_tags");

                for(int i=0; i<tags.length; i++) {
                    jArray.put(tags[i]);
                }
                // Same shape as addTags, with "remove_tags" as the action.
                jObj.putOpt("tags", jArray);

                if(warplyInstance != null) {
                    warplyInstance.postMicroappData("tags", jObj, true);
                }
                else {
                    log("Could not remove tags. You must registrer to warply first");
                }
            } catch(JSONException e) {
                log("JSON Exception thrown while creating the object for in removeTags at WarplyUserManager", e);
            }
        }
        else {
            log("user tagging micro-app is not active");
        }
    }


    /**
     * Get the user's tags.
     * 
     * @param callback who implements a callback that will carry on the tags.
     */
    public static void getTags(final CallbackReceiver<String[]> callbackReceiver) {
        // When the micro-app is inactive, callbackReceiver is never called at all, neither
        // onSuccess nor onFailure.
        boolean isUserTaggingMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userTaggingIndex.ordinal()]);

        if(isUserTaggingMicroAppActive) {
            WarpClient warplyInstance = WarpClient.getWarplyInstance();

            if(warplyInstance == null) {
                log("Could not get tags. You must registrer to warply first");
                callbackReceiver.onFailure(WarpConstants.RESULT_CODE_NOT_REGISTERED);
                return;
            }

            warplyInstance.getContext(new CallbackReceiver<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The array passed on may be null; see getTagsFromContext.
                    callbackReceiver.onSuccess(getTagsFromContext(result));
                }


                @Override
                public void onFailure(int errorCode) {
                    callbackReceiver.onFailure(errorCode);
                }
            });
        }
        else {
            log("user tagging micro-app is not active");
        }
    }


    /**
     * Auxiliary method that allows SDK use only to extract the tags from the context object.
     * 
     * @param jObject The context object.
     * @return String array containing the user's tags.
     */
    private static String[] getTagsFromContext(JSONObject jObject) {

        String[] tags = null;
        // The "context" field is itself a JSON string and has to be parsed into an object.
        String context = WarpJSONParser.getStringFromJSON(jObject, "context", null);
        JSONObject contextObj = WarpJSONParser.getJSONFromString(context);

        if(contextObj != null) {
            JSONArray jArray = WarpJSONParser.getJSONArrayFromJson(contextObj, "tags");

            if(jArray != null) {
                int arrayLength = jArray.length();
                tags = new String[arrayLength];

                for(int i=0; i<arrayLength; i++) {
                    tags[i] = WarpJSONParser.getStringFromJSONArray(jArray, i, null);
                }
            }
        }

        return tags;
    }


    /**
     * Log in the user in a session.
     * 
     * @param auth token of the user logging in
     */
    public static void sessionLogin(String authToken) {
        // Both login and logout depend on the user session micro-app status, not on the consumer
        // data status.
        boolean isUserSessionMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userSessionIndex.ordinal()]);
        if(isUserSessionMicroAppActive) {
            postUserSessionAction("login", authToken);
        }
        else {
            log("user session micro-app is not active");
        }
    }


    /**
     * Log out the user from the session.
     * 
     * @param auth token of the user logging out
     */
    public static void sessionLogout(String authToken) {
        boolean isUserSessionMicroAppActive = MICROAPP_STATUSES_MAP.get(MICROAPPS[userSessionIndex.ordinal()]);

        if(isUserSessionMicroAppActive) {
            postUserSessionAction("logout", authToken);
        }
        else {
            log("user session micro-app is not active");
        }
    }


    /**
     * Auxiliary method for the SDK use only. Posts the session action; if a login fails, a
     * register action is posted instead.
     * 
     * @param action The action to be taken, allowed options are: register, login and logout.
     * @param authToken The user's auth token.
     */
    private static void postUserSessionAction(final String action, final String authToken) {
        WarpClient warplyInstance = WarpClient.getWarplyInstance();

        if(warplyInstance != null) {
            warplyInstance.postReceiveMicroappData("user_session",
                    createUserSessionJSON (action, authToken), new CallbackReceiver<JSONObject>() {
                // Success needs no further action. Only a failure triggers the register fallback.
                public void onSuccess(JSONObject result) {
                }


                @Override
                public void onFailure(int errorCode) {
                    // Only a failed login retries, and it retries as "register". A failed register
                    // therefore ends here instead of looping.
                    if(action.equals("login")) {
                        // A failed login falls back to registering the user
                        postUserSessionAction("register", authToken);
                    }
                }
            });
            // The same action is posted a second time through postMicroappData, with a separately
            // built JSON object and false as the flag. A single login, logout or register causes
            // both posts.
            warplyInstance.postMicroappData("user_session",
                    createUserSessionJSON (action, authToken), false);
        }
        else {
            log("Could not login/logout. You must registrer to warply first");
        }
    }


    /**
     * Auxiliary private method that creates the JSON for the user's session's management.
     * 
     * @param action The session action to be stored in the object.
     * @param authToken The unique token that identifies the user in session.
     * @return JSONObect containing the login/logout and the token.
     */
    private static JSONObject createUserSessionJSON (String action, String authToken) {

        JSONObject actionObj = new JSONObject();
        JSONObject authTokenObj = new JSONObject();

        try {
            authTokenObj.putOpt("auth_token", authToken);
            actionObj.putOpt(action, authTokenObj);
        } catch(JSONException e) {
            log("JSON Exception thrown while creating the object in createUserSessionJSON at WarplyUserManager", e);
        }

        return actionObj;
    }
}
