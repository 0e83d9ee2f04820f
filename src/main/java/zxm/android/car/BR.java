/*
 * Declares one id, _all = 0, which DataBinderMapperImpl's InnerBrLookup turns back into its name.
 */
package zxm.android.car;

public class BR {
  public static final int _all = 0;
}
