package co.talnenex.cake.module

import co.talnenex.cake.thirdparties.TaboolaEventBus
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * One event bus for every Taboola card and the news feed.
 */
@Module
class TaboolaModule {

    @Provides
    @Singleton
    fun provideTaboolaEventBus(): TaboolaEventBus = TaboolaEventBus()
}
