/*
 * Provides a single lazily created object with analytics-style calls for configuration and events.
 * Every method body is empty, so each call returns at once with no effect and changes no state.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;

public class TalkingDataHelp
{
    private static TalkingDataHelp s_instance = null;
    private Activity _zcActivity = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TalkingDataHelp getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new TalkingDataHelp();
        }
        return s_instance;
    }

    void configureBuild(String buildName)
    {
    }

    void initializeWithGameKeyAndSecret(String gameKey, String gameSecret)
    {
    }

    void InitSDK(Activity activity)
    {
    }

    void setEnabledInfoLog(boolean logFlag)
    {
    }

    void setEnabledVerboseLog(boolean logFlag)
    {
    }

    void configureAvailableResourceCurrencies(String[] currencies)
    {
    }

    void configureAvailableResourceItemTypes(String[] itemTypes)
    {
    }

    void addErrorEventWithSeverity(int level, String cause)
    {
    }

    void addDesignEventWithEventId(String eventId)
    {
    }

    /**
     * Overloads the single-argument form with an added float value; its body is empty as well.
     */
    void addDesignEventWithEventId(String eventId, float value)
    {
    }

    void addResourceEventWithFlowType(int flowType, String currencyType, int currencyAmount, String itemType, String itemId)
    {
    }

    void addBusinessEventWithCurrency(String orderId, int itemNumber, String itemName, String currencyType, String currencyAmount, boolean isSuccess)
    {
    }

    void addProgressionEventWithProgressionStatus(int progreStatus, String name, String type, String score)
    {
    }
}
