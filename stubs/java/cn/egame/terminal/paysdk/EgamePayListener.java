// Stand-in for China Telecom's (Egame) billing SDK: the payment listener.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener
{
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int error);

    void payCancel(Map<String, String> params);
}
