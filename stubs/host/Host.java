// Stand-in for the game and JEI hosting the mod.
package host;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.jei.ExampleModJeiPlugin;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.*;

/**
 * Stand-in for the game hosting the mod (not the game): a few vanilla items and recipes; the mod
 * and its JEI plug-in, loaded once as FML and JEI would; and, per Host, a singleplayer world whose
 * players each have a client.
 */
public final class Host {
    public static final Item DIAMOND = vanilla("diamond", "Diamond", new Item(new Item.Properties()));
    public static final Item COBBLESTONE = vanilla("cobblestone", "Cobblestone", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = vanilla("oak_planks", "Oak Planks", new Item(new Item.Properties()));
    public static final Item STICK = vanilla("stick", "Stick", new Item(new Item.Properties()));
    public static final Item SUGAR = vanilla("sugar", "Sugar", new Item(new Item.Properties()));
    public static final Item GLASS_BOTTLE = vanilla("glass_bottle", "Glass Bottle", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = vanilla("honey_bottle", "Honey Bottle", new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public Item m_41469_() { return GLASS_BOTTLE; }
    });
    public static final ShapedRecipe STICKS = new ShapedRecipe(1, 2,
            List.of(Ingredient.m_43927_(new ItemStack(OAK_PLANKS)), Ingredient.m_43927_(new ItemStack(OAK_PLANKS))), new ItemStack(STICK, 4));
    public static final ShapelessRecipe SUGAR_FROM_HONEY = new ShapelessRecipe(List.of(Ingredient.m_43927_(new ItemStack(HONEY_BOTTLE))),
            new ItemStack(SUGAR, 3));
    public static final Jei JEI;

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        IEventBus bus = new EventBus();
        new FMLJavaModLoadingContext(bus);
        new ExampleMod();
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES)) {
            bus.post(new RegisterEvent(registry));
        }
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        Language.load(ExampleMod.class.getAnnotation(Mod.class).value());
        JEI = Jei.load(new ExampleModJeiPlugin());
    }

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = this.server.m_129880_(Level.f_46428_);
    public final ServerLevel nether = this.server.m_129880_(Level.f_46429_);

    public Host() {
        this.server.recipes.add(STICKS);
        this.server.recipes.add(SUGAR_FROM_HONEY);
    }

    private static Item vanilla(String name, String englishName, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        Language.put("item.minecraft." + name, englishName);
        return item;
    }

    /** A player joins in the overworld at pos, with a client of its own, which becomes the current one. */
    public ServerPlayer join(BlockPos pos) {
        ServerPlayer player = new ServerPlayer(this.server, this.overworld);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        Minecraft minecraft = new Minecraft();
        minecraft.f_91074_ = new LocalPlayer(minecraft, player);
        minecraft.makeCurrent();
        return player;
    }

    /** The player's client, made the current one, so that what it sends comes from this player. */
    public static Minecraft client(ServerPlayer player) {
        player.client.minecraft.makeCurrent();
        return player.client.minecraft;
    }

    public static void place(Level level, BlockPos pos, Block block) { level.m_46597_(pos, block.m_49966_()); }

    public static IItemHandler chest(Level level, BlockPos pos, ItemStack... stacks) {
        place(level, pos, Blocks.f_50087_);
        IItemHandler items = level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
        for (int slot = 0; slot < stacks.length; slot++) {
            items.insertItem(slot, stacks[slot], false);
        }
        return items;
    }

    /** A right-click on the block at pos holding the first hotbar slot: the block acts first, then the item. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        BlockState state = player.f_19853_.m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, player.f_19853_, pos, player, InteractionHand.MAIN_HAND, null);
        ItemStack held = player.m_150109_().m_8020_(0);
        return result != InteractionResult.PASS || held.m_41619_() ? result : held.m_41720_().m_6225_(new UseOnContext(player, held, pos));
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            this.server.tick();
        }
    }

    public static void press(Screen screen, String label) {
        screen.children().stream().filter(child -> child instanceof Button button && button.m_6035_().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow().m_5691_();
    }

    /** Renders the client's screen with the mouse at x, y: a line for each item drawn, with the text drawn after it, and one for other texts. */
    public static List<String> show(Minecraft minecraft, int mouseX, int mouseY) {
        minecraft.drawn.clear();
        minecraft.f_91080_.m_6305_(new PoseStack(), mouseX, mouseY, 0);
        List<String> lines = new ArrayList<>();
        boolean afterItem = false;
        for (Object drawn : minecraft.drawn) {
            if (afterItem && drawn instanceof String text) {
                lines.add(lines.remove(lines.size() - 1) + " " + text);
            } else {
                lines.add(drawn instanceof ItemStack stack ? stack.m_41786_().getString() : (String) drawn);
            }
            afterItem = drawn instanceof ItemStack;
        }
        return lines;
    }
}
