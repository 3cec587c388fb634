/*
 * A single-method callback that hands over a role's data together with its pay parameters.
 */
package com.bamboo.vivo;

import com.bamboo.vivo.pojo.PayParams;
import com.bamboo.vivo.pojo.RoleInfoBean;

public interface OrderIdObtainListener {
    void obtained(RoleInfoBean roleInfoBean, PayParams payParams);
}
