package zxm.android.car.picture

import zxm.android.car.model.FileVo

/**
 * 选图结果：上传结果（可为空）和选中图片的路径
 */
class PictureModel(var fileVo: FileVo?, var urls: List<String>?)
