// Stand-in for the Bmob cloud SDK (a backend service, not rebuilt): the base of the beans that
// would be stored there; nothing in the app saves or queries them.
package cn.bmob.v3;

import java.io.Serializable;

/**
 * Empty here; Bmob's has an objectId, timestamps and save methods.
 */
public class BmobObject implements Serializable {
}
