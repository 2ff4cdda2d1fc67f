/*
 * Tests the potion cauldron from end to end: pouring potions in, merging and evaporating them
 * under the config switches, saving and loading, dipping arrows and a hammer, client rendering,
 * the config file and its reload command, and config sync to joining players. Each test gets a new
 * server, overworld and player standing near a plain cauldron at POS, plus a client level
 * installed as Minecraft's level. tearDown clears that level and the local player, and resets the
 * static CONFIG_MANAGER, so no test leaks config or client state into the next. The helpers follow
 * the game's own paths. use runs UseBlockCallback before the block's own handling. setSwitches
 * writes the config file and then reloads it through the command, so each switch change goes
 * through the same parsing the server uses.
 */
package com.jalvino.labyrinth.cauldron;

import static org.junit.jupiter.api.Assertions.*;

import com.jalvino.labyrinth.cauldron.block.PotionCauldronBlockEntity;
import com.jalvino.labyrinth.cauldron.config.IConfig;
import com.jalvino.labyrinth.cauldron.config.ServerConfig;
import com.jalvino.labyrinth.cauldron.networking.payloads.ClientConfigPayload;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.support.ModTest;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands.CommandSelection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PotionCauldronTest extends ModTest {
    /**
     * This is the real config path: tests write to it and even delete it.
     */
    private static final Path CONFIG = ServerConfig.PATH;
    /**
     * Registered once when the class loads, under default-namespace ids; tests compare these
     * holders by identity.
     */
    private static final Holder<Potion> STRENGTH = potion("strength", new MobEffectInstance(MobEffects.STRENGTH, 3600, 0));
    private static final Holder<Potion> WITHER = potion("wither", new MobEffectInstance(MobEffects.WITHER, 800, 0));
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private ClientLevel clientLevel;

    @BeforeEach
    void setUp() {
        server = new MinecraftServer();
        level = server.overworld();
        player = new ServerPlayer(level);
        // Two blocks from the cauldron, close enough to be sent its particles.
        player.setPos(0.5, 65, 2.5);
        level.addFreshEntity(player);
        level.setBlockAndUpdate(POS, Blocks.CAULDRON.defaultBlockState());
        // Client code such as particles and the renderer reads Minecraft's level, so the test's
        // client level must be installed here.
        clientLevel = new ClientLevel(new RegistryAccess(), Level.OVERWORLD);
        Minecraft.getInstance().level = clientLevel;
    }

    @AfterEach
    void tearDown() {
        Minecraft.getInstance().level = null;
        Minecraft.getInstance().player = null;
        // A fresh ServerConfig and no client copy return the manager to its starting state.
        PotionCauldron.CONFIG_MANAGER.setServerConfig(new ServerConfig());
        PotionCauldron.CONFIG_MANAGER.setClientConfig(null);
    }

    @Test
    void pouringFillsMergesAndEvaporatesByTheSwitches() throws Exception {
        // A player 100 blocks away, used to check that particle packets stay local.
        ServerPlayer far = new ServerPlayer(level);
        far.setPos(100, 65, 0);
        level.addFreshEntity(far);
        // A water bottle is not taken as a potion pour, and neither path claims it, so the result
        // is PASS.
        assertEquals(InteractionResult.PASS, use(potion(Potions.WATER)));
        // A strength potion turns the cauldron into a level 1 potion cauldron that holds the same
        // holder, and leaves a glass bottle in the hand.
        assertEquals(InteractionResult.SUCCESS, use(potion(STRENGTH)));
        assertEquals(1, cauldronLevel());
        assertSame(STRENGTH, ((PotionCauldronBlockEntity) level.getBlockEntity(POS)).getPotion());
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
        // particles reach ClientNetworking (loopback), for nearby players only
        assertEquals(10, clientParticles(ParticleTypes.ENTITY_EFFECT));
        assertTrue(ServerPlayNetworking.sent(far).isEmpty());

        use(potion(STRENGTH));
        assertEquals(2, cauldronLevel());
        // With merging and evaporation both off, a second strength and a wither potion are both
        // refused, and the level stays at 2.
        setSwitches(false, false, true);
        assertEquals(InteractionResult.PASS, use(potion(STRENGTH)));
        assertEquals(InteractionResult.PASS, use(potion(WITHER)));
        assertEquals(2, cauldronLevel());

        // With all switches on, the same potion merges up to level 3; a fourth is refused because
        // the cauldron is full.
        setSwitches(true, true, true);
        use(potion(STRENGTH));
        assertEquals(3, cauldronLevel());
        assertEquals(InteractionResult.PASS, use(potion(STRENGTH)));
        // A different potion evaporates the mix instead, leaving a plain empty cauldron, a bottle
        // in hand and eight poof particles.
        assertEquals(InteractionResult.SUCCESS, use(potion(WITHER)));
        assertEquals(Blocks.CAULDRON.defaultBlockState(), level.getBlockState(POS));
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
        assertEquals(8, clientParticles(ParticleTypes.POOF));
    }

    @Test
    void savedCauldronKeepsItsPotionAndDippedArrowsBecomeTippedArrowsByTheSwitch() throws Exception {
        use(potion(STRENGTH));
        // setUp inside saveAndLoad replaces the server, level and player, so the potion must
        // survive only through the saved tag.
        saveAndLoad();
        setSwitches(true, true, false);
        // With tipped arrows switched off, the arrows are refused, all 5 stay in hand and the
        // level stays at 1.
        assertEquals(InteractionResult.PASS, use(new ItemStack(Items.ARROW, 5)));
        assertEquals(5, player.getMainHandItem().getCount());
        assertEquals(1, cauldronLevel());

        setSwitches(true, true, true);
        assertEquals(InteractionResult.SUCCESS, use(new ItemStack(Items.ARROW, 5)));
        // The tipped arrows may land in any of the 36 main inventory slots, so all of them are
        // searched.
        ItemStack tipped = IntStream.range(0, 36).mapToObj(player.getInventory()::getItem)
                .filter(s -> s.is(Items.TIPPED_ARROW)).findAny().get();
        assertEquals(5, tipped.getCount());
        assertSame(STRENGTH, tipped.get(DataComponents.POTION_CONTENTS).potion().orElseThrow());
        // Tipping the stack used the only level, so the cauldron is empty again.
        assertEquals(Blocks.CAULDRON.defaultBlockState(), level.getBlockState(POS));
    }

    @Test
    void clientDrawsEachCauldronsPotionAtItsLevel() {
        // There are three cauldrons: levels 1 and 3 with different potions, and one at level 2
        // with no potion.
        BlockPos second = new BlockPos(2, 64, 0), empty = new BlockPos(4, 64, 0);
        fill(POS, STRENGTH, 1);
        fill(second, WITHER, 3);
        fill(empty, null, 2);
        int strength = new PotionContents(STRENGTH).getColor(), wither = new PotionContents(WITHER).getColor();
        assertNotEquals(strength, wither);
        // Four vertices, each at 9/16 for level 1 and 15/16 for level 3, which fits 6/16 plus 3/16
        // per level; each carries the potion's colour and the given light.
        assertEquals(Collections.nCopies(4, "9.0/16 " + Integer.toHexString(strength) + " f000f0"), surface(POS, 0xF000F0));
        assertEquals(Collections.nCopies(4, "15.0/16 " + Integer.toHexString(wither) + " 300070"), surface(second, 0x300070));
        // A cauldron without a potion draws nothing.
        assertEquals(List.of(), surface(empty, 0xF000F0));
    }

    @Test
    void bladeCoatingTakesTheCauldronsPotionAndALevel() {
        use(potion(STRENGTH));
        use(potion(STRENGTH));
        ItemStack hammer = new ItemStack(LabyrinthModItems.IRON_HAMMER);
        // The hammer takes a potion coating of strength with 60 uses, and uses one of the two
        // levels.
        assertEquals(InteractionResult.SUCCESS, use(hammer));
        BladeCoating coating = hammer.get(LabyrinthModComponents.BLADE_COATING);
        assertEquals(BladeCoating.Kind.POTION, coating.kind());
        assertSame(STRENGTH, coating.potion().potion().orElseThrow());
        assertEquals(60, coating.uses());
        assertEquals(1, cauldronLevel());
    }

    @Test
    void serverStartLoadsTheConfigWritingDefaultsAndReloadHandlesInvalidFiles() throws Exception {
        // With no file present, server start must write the defaults.
        Files.deleteIfExists(CONFIG);
        assertThrows(IllegalStateException.class, Launcher::startServer); // the handshake refuses after the cauldron's listener
        // The defaults are all three switches on.
        assertSwitches(PotionCauldron.CONFIG_MANAGER.getServerConfig(), true, true, true);
        assertTrue(Files.readString(CONFIG).contains("allow_creating_tipped_arrows=true"));
        // a file missing keys is replaced
        setSwitches(false, false, false);
        // A file holding only one key is rewritten in full with the defaults.
        Files.writeString(CONFIG, "allow_merging_potions=false\n");
        reloadAsAdmin();
        assertSwitches(PotionCauldron.CONFIG_MANAGER.getServerConfig(), true, true, true);
        assertTrue(Files.readString(CONFIG).contains("evaporate_potion_when_mixed=true"));
        // a bad value: defaults apply, the file is left to fix
        setSwitches(false, false, false);
        // An unparsable value makes the defaults apply, yet the file is kept byte for byte.
        String bad = "evaporate_potion_when_mixed=false\nallow_merging_potions=maybe\nallow_creating_tipped_arrows=false\n";
        Files.writeString(CONFIG, bad);
        reloadAsAdmin();
        assertSwitches(PotionCauldron.CONFIG_MANAGER.getServerConfig(), true, true, true);
        assertEquals(bad, Files.readString(CONFIG));
    }

    @Test
    void joiningPlayerGetsTheServerConfigAndDisconnectClearsIt() throws Exception {
        setSwitches(true, false, true);
        // Joining sends the server's switches to the player as a ClientConfigPayload.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
        assertInstanceOf(ClientConfigPayload.class, last(player));
        // The manager's active config then becomes that received copy, with the same three switch
        // values.
        IConfig clientCopy = PotionCauldron.CONFIG_MANAGER.getConfig();
        assertInstanceOf(ClientConfigPayload.class, clientCopy);
        assertSwitches(clientCopy, true, false, true);

        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), Minecraft.getInstance());
        // On disconnect the active config falls back to the server's own config.
        assertSame(PotionCauldron.CONFIG_MANAGER.getServerConfig(), PotionCauldron.CONFIG_MANAGER.getConfig());
    }

    @Test
    void reloadCommandNeedsOwnerOnDedicatedAndTheHostOnIntegrated() throws Exception {
        // The file is changed without a reload, so only a successful reload flips the tipped-arrow
        // switch.
        writeSwitches(true, true, false);
        CommandSourceStack stranger = new CommandSourceStack(server, player, PermissionSet.NO_PERMISSIONS);
        // On a dedicated server a source without permissions cannot run the command, and the
        // config stays unchanged.
        assertThrows(CommandSyntaxException.class, () -> reload(CommandSelection.DEDICATED, stranger));
        assertTrue(PotionCauldron.CONFIG_MANAGER.getServerConfig().shouldAllowCreatingTippedArrows());
        // This permission set accepts only the owner permission.
        CommandSourceStack owner = new CommandSourceStack(server, player, p -> p.equals(Permissions.COMMANDS_OWNER));
        assertEquals(1, reload(CommandSelection.DEDICATED, owner));
        assertFalse(PotionCauldron.CONFIG_MANAGER.getServerConfig().shouldAllowCreatingTippedArrows());
        assertEquals("Reloading potion cauldron config...", owner.messages().get(0).getString());

        // A second server built with the flag false stands in the integrated setting for the
        // checks below.
        MinecraftServer integrated = new MinecraftServer(new RegistryAccess(), false);
        ServerPlayer host = new ServerPlayer(integrated.overworld());
        LocalPlayer local = new LocalPlayer(clientLevel);
        // Sharing the host's UUID makes the local player identify the host.
        local.setUUID(host.getUUID());
        Minecraft.getInstance().player = local;
        CommandSourceStack guest = new CommandSourceStack(integrated, new ServerPlayer(integrated.overworld()), PermissionSet.NO_PERMISSIONS);
        // A guest gets result 0 and a failure message rather than an exception.
        assertEquals(0, reload(CommandSelection.INTEGRATED, guest));
        assertEquals("Only the host can run this command!", guest.failures().get(0).getString());
        // The host succeeds on the integrated server even without permissions.
        assertEquals(1, reload(CommandSelection.INTEGRATED, new CommandSourceStack(integrated, host, PermissionSet.NO_PERMISSIONS)));
    }

    // As the game does: UseBlockCallback, then the block's useItemOn if all listeners pass.
    private InteractionResult use(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit is at the cauldron's centre, on its top face.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false);
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, hit);
        return result != InteractionResult.PASS ? result
                : level.getBlockState(POS).useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit);
    }

    // As the game saves the world and loads it again: the cauldron's block and its block entity's saved tag.
    private void saveAndLoad() {
        BlockState state = level.getBlockState(POS);
        // The tag is taken before setUp builds a new level.
        CompoundTag saved = level.getBlockEntity(POS).saveWithFullMetadata(level.registryAccess());
        setUp();
        level.setBlockAndUpdate(POS, state);
        // The block entity is rebuilt from the saved tag alone.
        level.setBlockEntity(BlockEntity.loadStatic(POS, state, saved, level.registryAccess()));
    }

    // A potion cauldron on the server, then on the client as the game sends it: the block, then the block entity's update.
    private void fill(BlockPos pos, Holder<Potion> potion, int cauldronLevel) {
        BlockState state = PotionCauldron.BLOCK.defaultBlockState().setValue(BlockStateProperties.LEVEL_CAULDRON, cauldronLevel);
        level.setBlockAndUpdate(pos, state);
        // With a null potion, the block entity keeps no potion.
        if (potion != null) ((PotionCauldronBlockEntity) level.getBlockEntity(pos)).setPotion(potion);
        clientLevel.setBlockAndUpdate(pos, state);
        // Handling the update packet copies the block entity's data onto the client, as a server
        // update would.
        level.getBlockEntity(pos).getUpdatePacket().handle(new ClientPacketListener());
    }

    // One frame of the client's cauldron renderer at a spot with that light: each vertex's height, colour and light.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<String> surface(BlockPos pos, int light) {
        BlockEntityRenderer renderer = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context())
                .get(PotionCauldron.BLOCK_ENTITY);
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(clientLevel.getBlockEntity(pos), state, 0, Vec3.ZERO, null);
        // Set after extraction so the test chooses the light the renderer uses.
        state.lightCoords = light;
        List<String> drawn = new ArrayList<>();
        VertexConsumer vertices = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                // The height is written in sixteenths, for example 0.5625 becomes "9.0/16".
                drawn.add(y * 16 + "/16");
                return this;
            }

            @Override
            public VertexConsumer setColor(int argb) {
                return append(argb);
            }

            @Override
            public VertexConsumer setLight(int light) {
                return append(light);
            }

            private VertexConsumer append(int value) {
                // Colour and light are appended to the latest vertex, so they must follow
                // addVertex; with no vertex yet the lookup at index -1 throws.
                drawn.set(drawn.size() - 1, drawn.get(drawn.size() - 1) + " " + Integer.toHexString(value));
                return this;
            }
        };
        renderer.submit(state, new PoseStack(), new SubmitNodeCollector() {
            @Override
            public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer geometry) {
                // Only custom geometry is routed to the recording consumer.
                geometry.render(poseStack.last(), vertices);
            }
        }, null);
        return drawn;
    }

    private static Holder<Potion> potion(String name, MobEffectInstance effect) {
        // Adds the potion to the built-in potion registry and returns its holder.
        return Registry.registerForHolder(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), new Potion(name, effect));
    }

    private static ItemStack potion(Holder<Potion> potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    private int cauldronLevel() {
        BlockState state = level.getBlockState(POS);
        // Gives 0 when the block is not a potion cauldron, for example a plain or emptied one.
        return state.is(PotionCauldron.BLOCK) ? state.getValue(BlockStateProperties.LEVEL_CAULDRON) : 0;
    }

    private long clientParticles(ParticleType<?> type) {
        return clientLevel.particles.stream().filter(p -> p.particle().getType() == type).count();
    }

    private static CustomPacketPayload last(ServerPlayer p) {
        List<CustomPacketPayload> sent = ServerPlayNetworking.sent(p);
        return sent.get(sent.size() - 1);
    }

    private static void writeSwitches(boolean evaporate, boolean merge, boolean tipped) throws Exception {
        // Creates the config's directory first, because the file may be written before the server
        // has ever started.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "evaporate_potion_when_mixed=" + evaporate + "\nallow_merging_potions=" + merge
                + "\nallow_creating_tipped_arrows=" + tipped + "\n");
    }

    // As an admin does: edit the file, then reload on the dedicated server.
    private void setSwitches(boolean evaporate, boolean merge, boolean tipped) throws Exception {
        writeSwitches(evaporate, merge, tipped);
        reloadAsAdmin();
    }

    private void reloadAsAdmin() throws Exception {
        // A dedicated-server reload with every permission must return 1.
        assertEquals(1, reload(CommandSelection.DEDICATED, new CommandSourceStack(server, player, PermissionSet.ALL_PERMISSIONS)));
    }

    private static int reload(CommandSelection environment, CommandSourceStack source) throws CommandSyntaxException {
        // Each call uses a new dispatcher and registers the commands for the given environment, so
        // results reflect only that environment.
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), environment);
        return dispatcher.execute("labyrinth config reload", source);
    }

    private static void assertSwitches(IConfig config, boolean evaporate, boolean merge, boolean tipped) {
        // The switches are compared in the order evaporate, merge, tipped.
        assertEquals(List.of(evaporate, merge, tipped), List.of(config.shouldEvaporatePotionWhenMixed(),
                config.shouldAllowMergingPotions(), config.shouldAllowCreatingTippedArrows()));
    }
}
