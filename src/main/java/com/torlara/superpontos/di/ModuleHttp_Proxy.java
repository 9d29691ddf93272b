/*
 * Public entry for creating ModuleHttp through its no-arg constructor.
 */
package com.torlara.superpontos.di;

public final class ModuleHttp_Proxy {
  private ModuleHttp_Proxy() {}

  public static ModuleHttp newInstance() {
    return new ModuleHttp();
  }
}
