/*
 * On server start, refuses to run unless a companion mod is loaded. When that mod's gate class
 * asks for enforcement, the gate must also return a valid signature over a fresh random nonce. The
 * SERVER_STARTING listener runs check, logs and throws on rejection, and otherwise sets the shared
 * volatile flag. A tick listener reads that flag on the first server tick and throws if it was
 * never set. The class, method, property and algorithm names, the key and the rejection details
 * are stored encoded and decoded by text when needed.
 */
package com.jalvino.labyrinth.handshake;

import com.jalvino.labyrinth.LabyrinthMod;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class HandshakeBoot implements ModInitializer {

    private static final String S_MOD_ID = "";

    private static final String S_CLASS = "";

    private static final String S_M_ENFORCE = "";

    private static final String S_M_ATTEST = "";

    private static final String S_PROP = "";
    private static final String S_ENV = "";

    private static final String S_PUB = "";

    private static final String S_ALG = "";

    private static final String S_D1 = "";

    private static final String S_D2 = "";

    private static final String S_D3 = "";

    private static final String S_D4 = "";

    private static final String S_D5 = "";

    /**
     * Starting XOR key; text adds the byte index to it.
     */
    private static final int KEY = 0x5D;

    private static final String PUBLIC = "[Quillon's Labyrinth] 无法与服务器完成模组握手验证，请联系你的服务器提供者。";

    /**
     * Volatile so the value set by the startup listener is visible to the tick listener whichever
     * thread each runs on.
     */
    private static volatile boolean handshakeOk = false;

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTING.register((ServerLifecycleEvents.ServerStarting) server -> {
            Rejection rejection = check();
            if (rejection != null) {
                logRejection(rejection);
                // Only this generic message goes into the exception; the specific reason goes to
                // the log through logRejection.
                throw new IllegalStateException(PUBLIC);
            }
            handshakeOk = true;
            LabyrinthMod.LOGGER.info("[Labyrinth] 握手验证通过。");
        });

        // Registered unconditionally, so the first tick also stops the server if the startup
        // listener never reached the flag.
        ServerTickEvents.START_SERVER_TICK.register(new Sentinel());
    }

    // Stops the server on its first tick if the startup handshake never succeeded.
    private static final class Sentinel implements ServerTickEvents.StartTick {
        /**
         * Never reset, so this listener checks only on the first tick it sees.
         */
        private boolean done;

        @Override
        public void onStartTick(final MinecraftServer server) {
            if (done) {
                return;
            }
            done = true;
            if (handshakeOk) {
                return;
            }
            logRejection(new Rejection("", text(S_D5)));
            throw new IllegalStateException(PUBLIC);
        }
    }

    // Decodes a Base64 block XOR-ed with a key that grows by one per byte.
    private static String text(final String block) {
        byte[] data = Base64.getDecoder().decode(block);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // & binds tighter than ^, so each byte is XOR-ed with (KEY + i) & 0xFF, and the key
            // wraps after 255. Example: index 2 uses 0x5F, and index 200 uses (93 + 200) & 0xFF =
            // 37.
            out[i] = (byte) (data[i] ^ (KEY + i) & 0xFF);
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    private static void logRejection(final Rejection rejection) {
        // The detail text is only logged when the debug switch is on; otherwise the log shows just
        // the code.
        if (!debug()) {
            LabyrinthMod.LOGGER.error("[Labyrinth] 握手验证未通过（错误码 {}）", rejection.code());
            return;
        }
        LabyrinthMod.LOGGER.error("[Labyrinth] 握手验证未通过（错误码 {}：{}）", rejection.code(), rejection.detail());
    }

    private static boolean debug() {
        // The environment variable counts when it is "1" or "true" in any case. String.valueOf
        // turns a missing variable into "null", which matches neither.
        return Boolean.getBoolean(text(S_PROP))
                || "1".equals(System.getenv(text(S_ENV)))
                || "true".equalsIgnoreCase(String.valueOf(System.getenv(text(S_ENV))));
    }

    private record Rejection(
            String code,
            String detail
    ) {
    }

    private static Rejection check() {
        String modId = text(S_MOD_ID);
        try {
            // A missing companion mod is rejected before any reflection.
            if (!FabricLoader.getInstance().isModLoaded(modId)) {
                return new Rejection("", text(S_D1) + modId);
            }

            Class<?> gate = Class.forName(text(S_CLASS));

            // Only an explicit Boolean.FALSE skips the check; TRUE, null or any other result goes
            // on to the signature step. invoke(null) means the method is static.
            if (Boolean.FALSE.equals(gate.getMethod(text(S_M_ENFORCE)).invoke(null))) {
                LabyrinthMod.LOGGER.warn("[Labyrinth] 握手验证已由服务端跳过。");
                return null;
            }

            // A new random nonce on each start means a signature from an earlier start does not
            // verify.
            String nonce = UUID.randomUUID().toString();
            Object proof = gate.getMethod(text(S_M_ATTEST), String.class).invoke(null, nonce);
            // Anything other than a non-empty String is rejected.
            if (!(proof instanceof String signature) || signature.isEmpty()) {
                return new Rejection("", text(S_D2));
            }

            return verify(nonce, signature) ? null : new Rejection("", text(S_D3));
        } catch (final Throwable t) {
            return new Rejection("", text(S_D4) + t.getClass().getSimpleName() + ")");
        }
    }

    private static boolean verify(final String nonce, final String signature) throws Exception {
        String algorithm = text(S_ALG);
        // The same algorithm name selects both the key factory and the signature.
        PublicKey publicKey = KeyFactory.getInstance(algorithm)
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(text(S_PUB))));
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(publicKey);
        verifier.update(nonce.getBytes(StandardCharsets.UTF_8));
        // The signature arrives Base64-encoded; malformed input throws, and check turns that into
        // a rejection.
        return verifier.verify(Base64.getDecoder().decode(signature));
    }
}
