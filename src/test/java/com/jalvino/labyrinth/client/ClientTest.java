package com.jalvino.labyrinth.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.LabyrinthModClient;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.support.ModTest;
import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {
    static final Minecraft CLIENT = Minecraft.getInstance();

    @Test
    void receivedEffectsPlayOnTheClientTickAndStopWithoutALevel() {
        ServerLevel level = new MinecraftServer().overworld();
        level.addFreshEntity(new ServerPlayer(level));
        ClientLevel clientLevel = new ClientLevel(level.registryAccess(), Level.OVERWORLD);
        CLIENT.level = clientLevel;
        CLIENT.player = new LocalPlayer(clientLevel);
        try {
            tick(8); // effects left over from other tests run out
            assertEquals(List.of(), drawn());
            EffectPacket.sendToAll(level, EffectPacket.EffectType.BONK, new Vec3(1, 2, 3));
            EffectPacket.sendToAll(level, EffectPacket.EffectType.HAMMER_SLASH, new Vec3(1, 2, 3));
            assertEquals(List.of("bonk_0.png", "hammer_slash.png"), drawn());
            tick(1);
            assertEquals(List.of("bonk_1.png", "hammer_slash.png"), drawn());

            CLIENT.level = null;
            tick(20);
            CLIENT.level = clientLevel;
            assertEquals(List.of("bonk_1.png", "hammer_slash.png"), drawn());

            tick(6);
            assertEquals(List.of("bonk_7.png", "hammer_slash.png"), drawn());
            tick(1);
            assertEquals(List.of(), drawn());
        } finally {
            CLIENT.level = null;
            CLIENT.player = null;
        }
    }

    @Test
    void quiverTooltipIsABundleTooltipScaledToFourStacks() {
        ItemStack quiver = new ItemStack(LabyrinthModItems.QUIVER);
        quiver.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.ARROW, 64)),
                ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.ARROW, 32)))));
        ClientBundleTooltip tooltip = (ClientBundleTooltip) ClientTooltipComponentCallback.EVENT.invoker()
                .getComponent(quiver.getItem().getTooltipImage(quiver).orElseThrow());
        assertEquals(35, tooltip.getProgressBarFill()); // 1.5 of 4 stacks: 94 x 3/8
        assertFalse(tooltip.isFull());
        assertTrue(new ClientBundleTooltip(new BundleContents(List.of(ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.ARROW, 64))))).isFull());
        assertNull(ClientTooltipComponentCallback.EVENT.invoker().getComponent(new TooltipComponent() { }));
    }

    @Test
    void coatedItemsListTheirCoatingWithUsesLeft() {
        ItemStack sword = new ItemStack(LabyrinthModItems.AMETHYST_SWORD);
        List<String> plain = lines(sword);
        assertEquals(1, plain.size());

        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.LAVA, PotionContents.EMPTY, 17));
        assertEquals(List.of(plain.get(0), "tooltip.labyrinth.coating.lava 17"), lines(sword));

        Potion potion = new Potion("test", new MobEffectInstance(MobEffects.STRENGTH, 100, 1),
                new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.POTION, new PotionContents(Holder.direct(potion)), 60));
        assertEquals(List.of(plain.get(0),
                MobEffects.STRENGTH.value().getDescriptionId() + "potion.potency.1 60",
                MobEffects.REGENERATION.value().getDescriptionId() + "potion.potency.0 60"), lines(sword));

        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.POTION, new PotionContents(Potions.WATER), 5));
        assertEquals(List.of(plain.get(0), "tooltip.labyrinth.coating.potion 5"), lines(sword));
    }

    @Test
    void hammerOverlayComesFromThePropertyThenTheConfigFileAndIsOffByDefault() throws Exception {
        Method resolve = LabyrinthModClient.class.getDeclaredMethod("resolveHammerBreakingOverlay");
        resolve.setAccessible(true);
        Path dir = Path.of("config");
        Path file = dir.resolve("labyrinth-client.properties");
        boolean hadDir = Files.exists(dir);
        byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
        String property = "labyrinth.hammer.breakingOverlay";
        try {
            System.clearProperty(property);
            Files.deleteIfExists(file);
            assertFalse((boolean) resolve.invoke(null));

            Files.createDirectories(dir);
            Files.writeString(file, "hammerBreakingOverlay=true\n");
            assertTrue((boolean) resolve.invoke(null));
            Files.writeString(file, "hammerBreakingOverlay=yes\n");
            assertFalse((boolean) resolve.invoke(null));
            Files.writeString(file, "other=true\n");
            assertFalse((boolean) resolve.invoke(null));

            Files.writeString(file, "hammerBreakingOverlay=true\n");
            System.setProperty(property, "false");
            assertFalse((boolean) resolve.invoke(null));
            Files.writeString(file, "hammerBreakingOverlay=false\n");
            System.setProperty(property, " TRUE ");
            assertTrue((boolean) resolve.invoke(null));
            for (String off : new String[] {"1", "yes", ""}) {
                System.setProperty(property, off);
                assertFalse((boolean) resolve.invoke(null), off);
            }
        } finally {
            System.clearProperty(property);
            if (saved != null) Files.write(file, saved);
            else Files.deleteIfExists(file);
            if (!hadDir && Files.isDirectory(dir) && Files.list(dir).findAny().isEmpty()) Files.delete(dir);
        }
    }

    @Test
    void animatedArmourTexturesAdvanceOnTheClientTick() throws Exception {
        // The sheets in the resources are blank, so only the uploads show the frames moving.
        tick(1);
        for (String layer : new String[] {"astral_layer_1", "astral_layer_2"}) {
            DynamicTexture texture = (DynamicTexture) CLIENT.getTextureManager()
                    .getTexture(Identifier.fromNamespaceAndPath("labyrinth", "animated_armor/" + layer));
            int uploads = texture.getUploadCount();
            Thread.sleep(50);
            tick(1);
            assertEquals(uploads + 1, texture.getUploadCount(), layer);
        }
    }

    // --- helpers ---

    static void tick(int times) {
        for (int i = 0; i < times; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    // The texture file names of the effects drawn in one frame.
    static List<String> drawn() {
        List<String> textures = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
                String path = type.texture().getPath();
                textures.add(path.substring(path.lastIndexOf('/') + 1));
            }
        };
        LevelRenderEvents.END_MAIN.invoker().endMain(() -> collector);
        return textures;
    }

    static List<String> lines(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
