/*
 * Public entry for creating ModuleContext through its no-arg constructor.
 */
package com.torlara.superpontos.di;

public final class ModuleContext_Proxy {
  private ModuleContext_Proxy() {}

  public static ModuleContext newInstance() {
    return new ModuleContext();
  }
}
