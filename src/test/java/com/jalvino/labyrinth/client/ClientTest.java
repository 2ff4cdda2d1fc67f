/*
 * Tests the mod's client side: each test sets up client state, fires a Fabric event or calls a
 * private method through reflection, and compares what was drawn, shown or logged with expected
 * strings. Drawing is captured by anonymous SubmitNodeCollector overrides that record one string
 * per submission, and log output by a temporary appender on the mod's logger. The static CLIENT
 * singleton is shared by every test. Tests that give it a level or player clear both again in a
 * finally block, so later tests start without a world.
 */
package com.jalvino.labyrinth.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.LabyrinthMod;
import com.jalvino.labyrinth.LabyrinthModClient;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.item.AmethystItem;
import com.jalvino.labyrinth.item.AstralArmorItem;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.item.EmeraldArmorItem;
import com.jalvino.labyrinth.item.IceArmorItem;
import com.jalvino.labyrinth.item.SculkArmorItem;
import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.support.ModTest;
import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.ChatFormatting;
import net.minecraft.CrashReport;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.layers.EquipmentLayerRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.BlockBreakingRenderState;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.EquipmentAssetManager;
import net.minecraft.client.resources.model.EquipmentClientInfo.LayerType;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest extends ModTest {
    /**
     * The one client instance that every test and helper works on. Its level and player fields
     * carry state between tests unless they are reset.
     */
    static final Minecraft CLIENT = Minecraft.getInstance();

    @Test
    void receivedEffectsPlayOnTheClientTickAndStopWithoutALevel() {
        ServerLevel level = new MinecraftServer().overworld();
        level.addFreshEntity(new ServerPlayer(level));
        ServerPlayer edge = new ServerPlayer(level); // the effect reaches players nearer than 16 blocks
        // Seen from the effect position (1, 2, 3), this player is exactly 16 blocks away along x,
        // so the empty-send check below shows the range limit is exclusive.
        edge.setPos(17, 2, 3);
        level.addFreshEntity(edge);
        ClientLevel clientLevel = new ClientLevel(level.registryAccess(), Level.OVERWORLD);
        CLIENT.level = clientLevel;
        CLIENT.player = new LocalPlayer(clientLevel);
        try {
            tick(8); // effects left over from other tests run out
            assertEquals(List.of(), drawn());
            // Both effects are drawn in the same frame they arrive, before any tick. Bonk is
            // animated and starts at frame 0, while hammer slash keeps one texture.
            EffectPacket.sendToAll(level, EffectPacket.EffectType.BONK, new Vec3(1, 2, 3));
            EffectPacket.sendToAll(level, EffectPacket.EffectType.HAMMER_SLASH, new Vec3(1, 2, 3));
            assertEquals(List.of("bonk_0.png", "hammer_slash.png"), drawn());
            assertTrue(ServerPlayNetworking.sent(edge).isEmpty());
            // Each client tick moves the bonk animation on by one frame.
            tick(1);
            assertEquals(List.of("bonk_1.png", "hammer_slash.png"), drawn());

            // With no level, twenty ticks leave the frame at bonk_1, so the effects pause rather
            // than expire or vanish.
            CLIENT.level = null;
            tick(20);
            CLIENT.level = clientLevel;
            assertEquals(List.of("bonk_1.png", "hammer_slash.png"), drawn());

            // Six more ticks reach bonk_7, and the next tick removes both effects together. That
            // makes eight drawn frames in all, which is why eight ticks at the start clear any
            // leftovers.
            tick(6);
            assertEquals(List.of("bonk_7.png", "hammer_slash.png"), drawn());
            tick(1);
            assertEquals(List.of(), drawn());
        } finally {
            // Clearing both fields keeps later tests from drawing into this test's world.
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
        // 64 + 32 = 96 arrows is 1.5 stacks of 64; against a four-stack capacity that is 3/8, and
        // 94 × 3/8 = 35.25 rounds down to 35.
        assertEquals(35, tooltip.getProgressBarFill()); // 1.5 of 4 stacks: 94 x 3/8
        assertFalse(tooltip.isFull());
        // A bundle tooltip built directly is full with a single 64-arrow stack, so the four-stack
        // scaling comes only through the callback.
        assertTrue(new ClientBundleTooltip(new BundleContents(List.of(ItemStackTemplate.fromNonEmptyStack(new ItemStack(Items.ARROW, 64))))).isFull());
        // The callback answers null for tooltip data it doesn't handle, which leaves other mods
        // and vanilla to supply a component.
        assertNull(ClientTooltipComponentCallback.EVENT.invoker().getComponent(new TooltipComponent() { }));
    }

    @Test
    void coatedItemsListTheirCoatingWithUsesLeft() {
        ItemStack sword = new ItemStack(LabyrinthModItems.AMETHYST_SWORD);
        // An uncoated sword shows just its name line, which later checks reuse as the first
        // expected line.
        List<String> plain = lines(sword);
        assertEquals(1, plain.size());

        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.LAVA, PotionContents.EMPTY, 17));
        // With no translations loaded, the coating line reads as its key followed by the uses
        // left.
        assertEquals(List.of(plain.get(0), "tooltip.labyrinth.coating.lava 17"), lines(sword));

        // Amplifier 1 on strength should show as a potency suffix, while regeneration at amplifier
        // 0 shows its bare name. Each effect line ends with the uses left in red.
        Potion potion = new Potion("test", new MobEffectInstance(MobEffects.STRENGTH, 100, 1),
                new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.POTION, new PotionContents(Holder.direct(potion)), 60));
        Component uses = Component.literal(" 60").withStyle(ChatFormatting.RED);
        // The sublist skips the name line at index 0 and takes the two effect lines.
        assertEquals(List.of(Component.translatable("potion.withAmplifier", name(MobEffects.STRENGTH), Component.translatable("potion.potency.1")).append(uses),
                name(MobEffects.REGENERATION).append(uses)), sword.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).subList(1, 3));

        // A potion with no effects, such as water, falls back to the generic potion coating line
        // with its uses count.
        sword.set(LabyrinthModComponents.BLADE_COATING, new BladeCoating(BladeCoating.Kind.POTION, new PotionContents(Potions.WATER), 5));
        assertEquals(List.of(plain.get(0), "tooltip.labyrinth.coating.potion 5"), lines(sword));
    }

    @Test
    void hammerOverlayComesFromThePropertyThenTheConfigFileAndIsOffByDefault() throws Exception {
        // The resolver is private and static, so it is reached through reflection and invoked with
        // a null receiver.
        Method resolve = LabyrinthModClient.class.getDeclaredMethod("resolveHammerBreakingOverlay");
        resolve.setAccessible(true);
        Path dir = Path.of("config");
        Path file = dir.resolve("labyrinth-client.properties");
        // The directory's existence and the file's bytes are recorded first, so the finally block
        // can put the working directory back as it was.
        boolean hadDir = Files.exists(dir);
        byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
        String property = "labyrinth.hammer.breakingOverlay";
        try {
            System.clearProperty(property);
            Files.deleteIfExists(file);
            // Neither the property nor the file is present, so the overlay defaults to off.
            assertFalse((boolean) resolve.invoke(null));

            Files.createDirectories(dir);
            Files.writeString(file, "hammerBreakingOverlay=true\n");
            assertTrue((boolean) resolve.invoke(null));
            // Only the value "true" in the file turns it on; "yes" and a missing key both leave it
            // off.
            Files.writeString(file, "hammerBreakingOverlay=yes\n");
            assertFalse((boolean) resolve.invoke(null));
            Files.writeString(file, "other=true\n");
            assertFalse((boolean) resolve.invoke(null));

            Files.writeString(file, "hammerBreakingOverlay=true\n");
            // The system property takes precedence over the file in both directions. Its value is
            // trimmed and case-insensitive, so " TRUE " turns the overlay on even though the file
            // says false.
            System.setProperty(property, "false");
            assertFalse((boolean) resolve.invoke(null));
            Files.writeString(file, "hammerBreakingOverlay=false\n");
            System.setProperty(property, " TRUE ");
            assertTrue((boolean) resolve.invoke(null));
        } finally {
            System.clearProperty(property);
            if (saved != null) Files.write(file, saved);
            else Files.deleteIfExists(file);
            // The config directory is removed only if this test created it and nothing else was
            // left inside.
            if (!hadDir && Files.isDirectory(dir) && Files.list(dir).findAny().isEmpty()) Files.delete(dir);
        }
    }

    @Test
    void wornArmourDrawsItsEquipmentAssetAndAstralItsAnimatedFrames() {
        // One client tick runs before any drawing. The upload check at the end of each pass
        // expects the astral animated texture to have been uploaded at least once.
        tick(1);
        for (LayerType type : LayerType.values()) {
            for (ArmorMaterial set : List.of(AmethystItem.ARMOR_MATERIAL, EmeraldArmorItem.ARMOR_MATERIAL, IceArmorItem.ARMOR_MATERIAL, SculkArmorItem.ARMOR_MATERIAL)) {
                // Each of the four static sets draws exactly one texture, built from the layer's
                // serialized name and the set's asset path.
                assertEquals(List.of("labyrinth:textures/entity/equipment/" + type.getSerializedName() + "/" + set.assetId().identifier().getPath() + ".png"), worn(set, type));
            }
            // Astral draws a per-layer animated texture instead, numbered from one by layer
            // ordinal. For example, the first layer type maps to astral_layer_1.
            String frames = "labyrinth:animated_armor/astral_layer_" + (type.ordinal() + 1);
            assertEquals(List.of(frames), worn(AstralArmorItem.ARMOR_MATERIAL, type));
            assertTrue(((DynamicTexture) CLIENT.getTextureManager().getTexture(Identifier.parse(frames))).getUploadCount() > 0);
        }
    }

    @Test
    void hammerRangeBlocksGetOutlinesAndCracksThatACrashReportDumps() throws Exception {
        // Iron ore is bound to the pickaxe-mineable tag so that the hammer counts the surrounding
        // ore blocks as part of its range.
        BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, Identifier.parse("minecraft:mineable/pickaxe")), List.of(BuiltInRegistries.BLOCK.wrapAsHolder(Blocks.IRON_ORE)));
        ClientLevel level = new ClientLevel(new MinecraftServer().registryAccess(), Level.OVERWORLD);
        BlockPos target = new BlockPos(0, 64, 5);
        List<String> range = new ArrayList<>();
        // The loops fill a 3×3 square of ore in the x-y plane at z = 5. Range keeps the eight
        // neighours in loop order (x outer, y inner) and leaves out the targeted centre block.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) {
            level.setBlockAndUpdate(target.offset(x, y, 0), Blocks.IRON_ORE.defaultBlockState());
            if (x != 0 || y != 0) range.add(target.offset(x, y, 0).toShortString());
        }
        // Iron ore gets a model with one part, so the crack submission has parts to pass through.
        CLIENT.getModelManager().getBlockStateModelSet().put(Blocks.IRON_ORE.defaultBlockState(), (random, parts) -> parts.add(new BlockStateModelPart() { }));
        LevelRenderState state = new LevelRenderState();
        state.blockOutlineRenderState = new BlockOutlineRenderState(target, false);
        state.blockBreakingRenderStates.add(new BlockBreakingRenderState(target, Blocks.IRON_ORE.defaultBlockState(), 12));
        CLIENT.level = level;
        CLIENT.player = new LocalPlayer(level);
        CLIENT.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(LabyrinthModItems.IRON_HAMMER));
        try {
            List<String> expected = new ArrayList<>();
            // All eight outlines are expected before all eight cracks, because the render helper
            // calls the outline method before the destroy-animation method.
            range.forEach(p -> expected.add("outline " + p + " 66000000"));
            range.forEach(p -> expected.add("crack " + p + " 9"));
            assertEquals(expected, render(state));
            // While the player sneaks, no range outlines or cracks are drawn at all.
            CLIENT.player.setShiftKeyDown(true);
            assertEquals(List.of(), render(state));
            CLIENT.player.setShiftKeyDown(false);
            // Eight more frames add to what the first frame recorded, enough that the crash report
            // keeps only the newest 64 cells.
            for (int i = 0; i < 8; i++) render(state);
            List<String> dump = logged(() -> CLIENT.fillReport(new CrashReport()));
            assertEquals(65, dump.size()); // the newest 64 cells, oldest first
            // The dump opens with an ERROR header line that carries the count 64.
            assertTrue(dump.get(0).startsWith("ERROR") && dump.get(0).contains("共 64 条"), dump.get(0));
            // The last line is the newest cell recorded: the final range position from the final
            // frame.
            assertTrue(dump.get(64).contains(range.get(7) + " "), dump.get(64));
        } finally {
            CLIENT.level = null;
            CLIENT.player = null;
        }
    }

    @Test
    void commandToolGlowLayersDrawAtFullLight() {
        ItemStackRenderState.LayerRenderState layer = new ItemStackRenderState.LayerRenderState();
        List<Integer> light = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public void submitItem(PoseStack poseStack, int lightCoords, int overlayCoords) {
                light.add(lightCoords);
            }
        };
        // With no particle material set, the layer keeps the light value it was given (100).
        layer.submit(new PoseStack(), collector, 100, 0);
        // Only the mod's glow sword sprite is submitted at 15728880, the packed full-brightness
        // light. The plain command block sword and vanilla glow ink sac both keep 100.
        for (String sprite : List.of("labyrinth:item/glow_command_block_sword", "labyrinth:item/command_block_sword", "minecraft:item/glow_ink_sac")) {
            layer.setParticleMaterial(new Material.Baked(new TextureAtlasSprite(new SpriteContents(Identifier.parse(sprite)))));
            layer.submit(new PoseStack(), collector, 100, 0);
        }
        assertEquals(List.of(100, 15728880, 100, 100), light);
    }

    @Test
    void fieryDamageIndicatorTakesASpriteOfItsSetForASecond() {
        RandomSource random = RandomSource.create(1);
        TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(Identifier.parse("labyrinth:damage_indicator_fiery")));
        // The age-based lookup returns null, and the random lookup returns the sprite only for
        // this exact random source. The same-sprite check therefore shows the provider picks its
        // sprite at random using the random it was given.
        SpriteSet sprites = new SpriteSet() {
            public TextureAtlasSprite get(int age, int lifetime) {
                return null;
            }

            public TextureAtlasSprite get(RandomSource r) {
                return r == random ? sprite : null;
            }
        };
        SimpleParticleType type = LabyrinthModParticles.DAMAGE_INDICATOR_FIERY;
        SingleQuadParticle particle = (SingleQuadParticle) ParticleProviderRegistry.getInstance().get(type).create(sprites)
                .createParticle(type, new ClientLevel(new RegistryAccess(), Level.OVERWORLD), 1, 2, 3, 0.1, 0, 0.1, random);
        assertSame(sprite, particle.getSprite());
        // 20 ticks is one second at the game's 20 ticks per second.
        assertEquals(20, particle.getLifetime());
    }

    @Test
    @SuppressWarnings("unchecked")
    void clientStartLogsWhereTheModWasLoadedFrom() throws Exception {
        Method log = LabyrinthModClient.class.getDeclaredMethod("logLoadedOrigin");
        log.setAccessible(true);
        // The loader's private mods map is edited directly so the labyrinth container can be
        // swapped for one with chosen origin paths.
        Field field = FabricLoader.class.getDeclaredField("mods");
        field.setAccessible(true);
        Map<String, ModContainer> mods = (Map<String, ModContainer>) field.get(FabricLoader.getInstance());
        ModContainer mod = mods.get("labyrinth");
        // The three origins are the real mod directory, a temporary jar holding five bytes, and a
        // path in that directory that doesn't exist.
        Path dir = mod.getOrigin().getPaths().get(0), jar = Files.writeString(Files.createTempFile("labyrinth", ".jar"), "12345"), gone = dir.resolve("gone.jar");
        mods.put("labyrinth", new ModContainer("labyrinth", mod.metadata(), new ModContainer.Origin(List.of(dir, jar, gone))));
        try {
            String from = "INFO [Labyrinth] 加载来源: ";
            // Each origin gets its own INFO line. A directory gets a fixed label, a file its byte
            // size and modification time, and a missing path a fallback marker instead of an
            // error.
            assertEquals(List.of(from + dir + " — 目录(开发环境)", from + jar + " — 5 B, 修改时间 " + Files.getLastModifiedTime(jar),
                    from + gone + " — (读不到)"), logged(() -> log.invoke(null)));
        } finally {
            // The original container is put back before the temporary jar is deleted, so later
            // tests see the real origin.
            mods.put("labyrinth", mod);
            Files.delete(jar);
        }
    }

    // --- helpers ---

    static void tick(int times) {
        // Runs every end-of-tick listener against the shared client, once per requested tick.
        for (int i = 0; i < times; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    // The texture file names of the effects drawn in one frame.
    static List<String> drawn() {
        List<String> textures = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
                // Only the part after the last slash is kept, so the expected values can be
                // compared as bare file names.
                String path = type.texture().getPath();
                textures.add(path.substring(path.lastIndexOf('/') + 1));
            }
        };
        // The level-render end event is fired with a supplier of the recording collector, so the
        // effects submit into that collector instead of a real renderer.
        LevelRenderEvents.END_MAIN.invoker().endMain(() -> collector);
        return textures;
    }

    static MutableComponent name(Holder<MobEffect> effect) {
        // Builds an untranslated effect name in the same form the tooltip uses, for direct
        // comparison of components.
        return Component.translatable(effect.value().getDescriptionId());
    }

    // The textures of the layers drawn for one worn piece of a set.
    static List<String> worn(ArmorMaterial set, LayerType type) {
        List<String> textures = new ArrayList<>();
        // A fresh renderer and asset manager draw the layers of one asset. Only model submissions
        // are recorded, each as its full texture identifier.
        new EquipmentLayerRenderer(new EquipmentAssetManager()).renderLayers(type, set.assetId(), new PoseStack(), new SubmitNodeCollector() {
            @Override
            public void submitModel(PoseStack poseStack, RenderType renderType, int lightCoords) {
                textures.add(renderType.texture().toString());
            }
        }, 0);
        return textures;
    }

    // One frame's block outlines (with their colour) and range cracks (with their stage), at their positions.
    static List<String> render(LevelRenderState state) throws Exception {
        List<String> drawn = new ArrayList<>();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            @Override
            public void submitShapeOutline(PoseStack pose, VoxelShape shape, RenderType type, int color, float width, boolean translucent) {
                drawn.add("outline " + at(pose) + " " + Integer.toHexString(color));
            }

            @Override
            public void submitBreakingBlockModel(PoseStack pose, List<BlockStateModelPart> parts, int progress) {
                drawn.add("crack " + at(pose) + " " + progress);
            }
        };
        // The two private vanilla methods are called in this order, outline then destroy
        // animation, and that order sets the order of entries in the result.
        for (String name : List.of("submitBlockOutline", "submitBlockDestroyAnimation")) {
            Method method = LevelRenderer.class.getDeclaredMethod(name, PoseStack.class, SubmitNodeCollector.class, LevelRenderState.class);
            method.setAccessible(true);
            method.invoke(new LevelRenderer(), new PoseStack(), collector, state);
        }
        return drawn;
    }

    static String at(PoseStack pose) {
        // The cell a submission was drawn at is recovered from the pose's translation, rounded to
        // whole blocks.
        Vector3f t = pose.last().pose().getTranslation(new Vector3f());
        return new BlockPos(Math.round(t.x), Math.round(t.y), Math.round(t.z)).toShortString();
    }

    /**
     * Lets lambdas passed to the logging helper throw checked exceptions, such as the ones from
     * reflective invoke.
     */
    interface Action {
        void run() throws Exception;
    }

    // The mod's log lines (level and message) while the action runs.
    static List<String> logged(Action action) throws Exception {
        List<String> lines = new ArrayList<>();
        Logger logger = (Logger) LabyrinthMod.LOGGER;
        // The appender records each event as its level name followed by the formatted message.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        logger.addAppender(appender);
        org.apache.logging.log4j.Level was = logger.getLevel();
        // The level is raised or lowered to INFO so info lines are captured. Turning additivity
        // off keeps the captured lines from also reaching parent loggers while the action runs.
        logger.setLevel(org.apache.logging.log4j.Level.INFO);
        logger.setAdditive(false);
        try {
            action.run();
        } finally {
            // The appender is removed and the level restored even if the action throws; additivity
            // is always set back to true.
            logger.removeAppender(appender);
            logger.setLevel(was);
            logger.setAdditive(true);
        }
        return lines;
    }

    static List<String> lines(ItemStack stack) {
        // Tooltips are built with an empty context, no player and the normal flag, then flattened
        // to plain strings.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }
}
