/*
 * Exposes a public way to construct the package-private ModulePresenter module.
 */
package com.torlara.superpontos.di;

public final class ModulePresenter_Proxy {
  private ModulePresenter_Proxy() {}

  public static ModulePresenter newInstance() {
    return new ModulePresenter();
  }
}
