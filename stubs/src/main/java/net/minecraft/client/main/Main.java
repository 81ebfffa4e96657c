// Stand-in for Minecraft's client main: the launcher.
package net.minecraft.client.main;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.levelgen.Heightmap;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Main {
    // Unlike the game's client launcher, this opens no window: it loads mods, prints what each
    // creative tab event adds and whether each living renderer's texture resource exists, then
    // runs a headless server in the --world folder for --ticks ticks, 600 by default.
    public static void main(String[] args) throws Exception {
        int ticks = 600;
        Path world = Path.of("run/world");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
                case "--world" -> world = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        loadMods();
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.SPAWN_EGGS, CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            List<String> names = new ArrayList<>();
            CreativeModeTabEvents.modifyOutputEvent(tab).invoker()
                    .modifyOutput(item -> names.add(Component.translatable(item.getDescriptionId()).getString()));
            System.out.println("Creative tab " + tab.identifier() + " adds " + names);
        }
        EntityRendererRegistry.providers().forEach((type, provider) -> {
            if (provider.create(new EntityRendererProvider.Context()) instanceof LivingEntityRenderer renderer) {
                Identifier texture = renderer.getTextureLocation((LivingEntityRenderState) renderer.createRenderState());
                boolean exists = Main.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
                System.out.println("Renderer for " + type + ": texture " + texture + (exists ? " (found)" : " (MISSING)")
                        + ", baked parts " + renderer.getModel().root());
            }
        });
        play(world, ticks);
    }

    public static void loadMods() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
            InputStream lang = Main.class.getClassLoader().getResourceAsStream("assets/" + mods.get(mods.size() - 1).get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                Language.load(new InputStreamReader(lang, StandardCharsets.UTF_8));
            }
        }
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                // Unlike Fabric Loader, this picks the call by the interface each listed class
                // implements, not by the key it is listed under, and a mod without an entrypoints
                // object or either key throws instead of being skipped.
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(entrypoint)) {
                    Object instance = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (instance instanceof ModInitializer common) {
                        common.onInitialize();
                    } else {
                        ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        }
    }

    private static void play(Path world, int ticks) {
        MinecraftServer server = new MinecraftServer(world);
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(overworld);
        player.snapTo(0.5D, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5D, 0.0F, 0.0F);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("ralvovex", "snail_tracker"))));
        server.getPlayerList().placeNewPlayer(player);
        Set<Entity> seen = new HashSet<>();
        for (int tick = 1; tick <= ticks; tick++) {
            boolean wasAlive = player.isAlive();
            server.tickServer();
            for (ServerLevel level : server.getAllLevels()) {
                for (Entity entity : level.getAllEntities()) {
                    if (!(entity instanceof Player) && seen.add(entity)) {
                        System.out.println("Tick " + tick + ": " + entity.getType() + " appeared at " + entity.blockPosition()
                                + " in " + level.dimension().identifier());
                    }
                }
            }
            if (tick % 100 == 0) {
                ItemStack stack = player.getMainHandItem();
                List<String> tooltip = new ArrayList<>();
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                        line -> tooltip.add(line.getString()), TooltipFlag.NORMAL);
                LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                System.out.println("Tick " + tick + ": tracker target " + (tracker == null ? "none" : tracker.target().orElseThrow()) + ", tooltip " + tooltip);
            }
            if (wasAlive && !player.isAlive()) {
                System.out.println("Tick " + tick + ": player caught at " + player.blockPosition() + ", advancements " + player.getAdvancements());
            }
        }
        server.stopServer();
    }
}
