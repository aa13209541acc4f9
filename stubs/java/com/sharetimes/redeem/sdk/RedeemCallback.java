// Stand-in for the redeem-code SDK: the verification callback.
package com.sharetimes.redeem.sdk;

import com.sharetimes.redeem.sdk.bean.ResultRedeemMessage;

public interface RedeemCallback
{
    void onVerifierResult(ResultRedeemMessage rrm);
}
