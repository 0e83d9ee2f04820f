/*
 * Holds file URLs and file ids, either singly or as lists.
 */
package zxm.android.car.model;

import java.util.List;

public class FileVo {
    public String fieldUrl;
    public List<String> fieldUrlList;
    public String fileId;
    public List<String> fileIdList;
}
