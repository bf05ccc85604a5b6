// Stand-in for the game and JEI hosting the mod.
package host;

import com.example.examplemod.ExampleMod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for starting the game (not the game): a world with two chests on a connector's
 * network, a terminal beside the connector, a right-click on it, one tick, and what the screen shows.
 */
public final class Launcher {
    private Launcher() { }

    public static void main(String[] args) {
        Host host = new Host();
        BlockPos connector = new BlockPos(0, 64, 0);
        Host.chest(host.overworld, connector.m_7918_(1, 0, 0), new ItemStack(Host.DIAMOND, 64), new ItemStack(Host.DIAMOND, 5),
                new ItemStack(Host.OAK_PLANKS, 40));
        Host.place(host.overworld, connector.m_7918_(2, 0, 0), ExampleMod.CONNECTOR.get());
        Host.chest(host.overworld, connector.m_7918_(3, 0, 0), new ItemStack(Host.COBBLESTONE, 64), new ItemStack(Host.STICK, 12));
        Host.place(host.overworld, connector, ExampleMod.CONNECTOR.get());
        BlockPos terminal = connector.m_7494_();
        Host.place(host.overworld, terminal, ExampleMod.TERMINAL.get());
        ServerPlayer player = host.join(terminal.m_7918_(0, 0, 1));
        Host.use(player, terminal);
        host.tick(1);
        Minecraft client = Host.client(player);
        System.out.println("The terminal screen shows:");
        Host.show(client, 0, 0).forEach(line -> System.out.println("  " + line));
    }
}
