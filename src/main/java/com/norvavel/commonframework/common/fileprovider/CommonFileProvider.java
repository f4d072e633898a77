package com.norvavel.commonframework.common.fileprovider;

import androidx.core.content.FileProvider;

/**
 * 文件的Provider,
 * 避免跟其他App冲突provider
 */
public class CommonFileProvider extends FileProvider {

}
