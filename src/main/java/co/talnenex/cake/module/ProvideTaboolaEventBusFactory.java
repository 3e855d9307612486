/*
 * Supplies the event bus type bound here from its module, with no inputs, calling the module on
 * every get(). There is no static constructor helper, and create returns the bus itself, not a
 * factory.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.thirdparties.TaboolaEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideTaboolaEventBusFactory implements Factory<TaboolaEventBus> {
  private final TaboolaModule module;

  public ProvideTaboolaEventBusFactory(TaboolaModule module) {
    this.module = module;
  }

  @Override
  public TaboolaEventBus get() {
    return create(module);
  }

  public static TaboolaEventBus create(TaboolaModule module) {
    return Preconditions.checkNotNull(module.provideTaboolaEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
