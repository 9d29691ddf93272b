/*
 * Dagger module that supplies the base Context of the object returned by SuperPontos.getInstance()
 * and an SPUtils built from that Context, scoped @Singleton.
 */
package com.torlara.superpontos.di;

import android.content.Context;

import com.torlara.superpontos.framework.SPUtils;
import com.torlara.superpontos.presentation.SuperPontos;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class ModuleContext {

    @Provides
  Context providesContext() {
    return SuperPontos.getInstance().getBaseContext();
  }

  @Provides
  @Singleton
  SPUtils providesSPUtils(Context context) {
    return new SPUtils(context);
  }
}
