/*
 * Maps a numeric operation code to a new engine instance and remembers the last one created in a
 * static field. Other code can fetch that engine later with getCurrentEngine without holding a
 * reference. Each createEngine call replaces the remembered engine, and an unknown code replaces
 * it with null.
 */
package com.veltezo.paysdk.manager;

import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.engine.Engine;
import com.veltezo.paysdk.engine.impl.CheckPwdEngine;
import com.veltezo.paysdk.engine.impl.FoundPayPwdEngine;
import com.veltezo.paysdk.engine.impl.PaymentEngine;
import com.veltezo.paysdk.engine.impl.QueryEngine;
import com.veltezo.paysdk.engine.impl.RealNameAuthenEngine;
import com.veltezo.paysdk.engine.impl.RechargeEngine;
import com.veltezo.paysdk.engine.impl.TransferEngine;
import com.veltezo.paysdk.engine.impl.UnBundBankCardEngine;
import com.veltezo.paysdk.engine.impl.WithdrawEngine;

/**
 * engine的工厂类，用于创建engine实例.并保存当前engine
 * 
 * 
 */

public class EngineFactory {

  /**
   * Static and not synchronized. It holds whatever the latest createEngine call produced.
   */
  private static Engine staticEngine;

  /**
   * 根据预定义的id号，创建相应engine的实例</br>
   * 
   * @param providerCode
   * @return
   */
  public static Engine createEngine(int providerCode) {

    // Every call with a known constant builds a new instance. No engine is reused or cached apart
    // from this field.
    switch (providerCode) {
      case Constants.AUTHENALNAME:
        staticEngine = new RealNameAuthenEngine();
        break;

      case Constants.QUERY:
        staticEngine = new QueryEngine();
        break;

      case Constants.RECHARGE:
        staticEngine = new RechargeEngine();
        break;

      case Constants.WITHDRAW:
        staticEngine = new WithdrawEngine();
        break;

      case Constants.TRANSFER:
        staticEngine = new TransferEngine();
        break;
      case Constants.PAYMENT:
        staticEngine = new PaymentEngine();
        break;
      case Constants.CHECK_PAY_PWD:
        staticEngine = new CheckPwdEngine();
        break;
      case Constants.FOUNDPAYPWD:
        staticEngine = new FoundPayPwdEngine();
        break;
      case Constants.UNBUNDCARD:
        staticEngine = new UnBundBankCardEngine();
        break;

      default:
        // An unrecognized code clears the current engine, so getCurrentEngine also returns null
        // afterward.
        staticEngine = null;
        break;
    }
    return staticEngine;
  }

  /**
   * 返回当前的engine对象
   */
  public static Engine getCurrentEngine() {
    // Returns null until createEngine has been called with a known code.
    return staticEngine;
  }
}
