/*
 * Mod entry point. It declares three blocks, a block item for each, the CentralControlItem, block
 * entity types for the connector and the antenna, and the terminal menu type. All go through
 * DeferredRegister, so the objects are built only when the registry events fire. The constructor
 * attaches each register and this instance to the mod event bus. Common setup registers the
 * channel's messages, and client setup binds TerminalScreen to the menu type.
 */
package com.example.examplemod;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "examplemod";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /**
     * These suppliers run later, during registration. The terminal block gets no block entity type
     * here, unlike the connector and the antenna.
     */
    public static final RegistryObject<Block> TERMINAL = BLOCKS.register("terminal",
            () -> new TerminalBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.0F)));
    public static final RegistryObject<Block> CONNECTOR = BLOCKS.register("connector",
            () -> new ConnectorBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.0F)));
    public static final RegistryObject<Block> DIMENSIONAL_ANTENNA = BLOCKS.register("dimensional_antenna",
            () -> new DimensionalAntennaBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60978_(2.0F)));

    /**
     * Each BlockItem supplier calls get() on its block, which only works once blocks have been
     * registered; Forge fills the block registry before the item registry.
     */
    public static final RegistryObject<Item> TERMINAL_ITEM = ITEMS.register("terminal",
            () -> new BlockItem(TERMINAL.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> CONNECTOR_ITEM = ITEMS.register("connector",
            () -> new BlockItem(CONNECTOR.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    public static final RegistryObject<Item> DIMENSIONAL_ANTENNA_ITEM = ITEMS.register("dimensional_antenna",
            () -> new BlockItem(DIMENSIONAL_ANTENNA.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40751_)));
    /**
     * Only this item gets m_41487_(1) and the f_40753_ tab, unlike the three block items.
     */
    public static final RegistryObject<Item> CENTRAL_CONTROL = ITEMS.register("central_control",
            () -> new CentralControlItem(new Item.Properties().m_41491_(CreativeModeTab.f_40753_).m_41487_(1)));

    /**
     * ConnectorBlockEntity::new matches the (pos, state) constructor the builder expects, and
     * CONNECTOR.get() again relies on blocks being registered first.
     */
    public static final RegistryObject<BlockEntityType<ConnectorBlockEntity>> CONNECTOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("connector",
            () -> BlockEntityType.Builder.m_155273_(ConnectorBlockEntity::new, CONNECTOR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DimensionalAntennaBlockEntity>> DIMENSIONAL_ANTENNA_BLOCK_ENTITY = BLOCK_ENTITIES.register("dimensional_antenna",
            () -> BlockEntityType.Builder.m_155273_(DimensionalAntennaBlockEntity::new, DIMENSIONAL_ANTENNA.get()).m_58966_(null));

    /**
     * IForgeMenuType.create lets the client build TerminalMenu from extra data sent when the menu
     * opens, so TerminalMenu needs a constructor that takes that buffer.
     */
    public static final RegistryObject<MenuType<TerminalMenu>> TERMINAL_MENU = MENUS.register("terminal",
            () -> IForgeMenuType.create(TerminalMenu::new));

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        // Registering this instance is what lets the two @SubscribeEvent methods below receive
        // setup events from the mod bus.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // Message ids are handed out inside ModNetwork.register, so both sides must run it to
        // agree on them.
        ModNetwork.register();
    }

    @SubscribeEvent
    public void clientSetup(FMLClientSetupEvent event) {
        // Runs only on FMLClientSetupEvent, so TerminalScreen is bound to the menu type only on
        // clients.
        MenuScreens.m_96206_(TERMINAL_MENU.get(), TerminalScreen::new);
    }
}
