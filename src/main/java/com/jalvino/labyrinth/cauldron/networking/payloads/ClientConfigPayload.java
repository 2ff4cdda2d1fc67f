/*
 * Carries the server's three config switches to a client, and acts both as the payload on the
 * config channel and, once received, as the client's IConfig. The IConfig constructor copies the
 * switches from a config such as ServerConfig at send time. Later changes on the server therefore
 * reach a client only with another payload. The buffer constructor and write form the stream
 * codec.
 */
package com.jalvino.labyrinth.cauldron.networking.payloads;

import com.jalvino.labyrinth.cauldron.PotionCauldron;
import com.jalvino.labyrinth.cauldron.config.IConfig;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The server's config switches, sent to a client on joining and on reload.
 */
public class ClientConfigPayload implements CustomPacketPayload, IConfig {
    /**
     * Its id is PotionCauldron.CONFIG_CHANNEL, and the client's receiver must be registered for
     * this same type.
     */
    public static final Type<ClientConfigPayload> TYPE = new Type<>(PotionCauldron.CONFIG_CHANNEL);
    // write and the buffer constructor keep the same order: evaporate, merge, tipped arrows.
    public static final StreamCodec<FriendlyByteBuf, ClientConfigPayload> CODEC =
            StreamCodec.ofMember(ClientConfigPayload::write, ClientConfigPayload::new);

    private final boolean evaporatePotionWhenMixed;
    private final boolean allowMergingPotions;
    private final boolean allowCreatingTippedArrows;

    /**
     * Reads each switch once, and the fields never change after that.
     */
    public ClientConfigPayload(IConfig config) {
        this.evaporatePotionWhenMixed = config.shouldEvaporatePotionWhenMixed();
        this.allowMergingPotions = config.shouldAllowMergingPotions();
        this.allowCreatingTippedArrows = config.shouldAllowCreatingTippedArrows();
    }

    /**
     * Each flag takes one byte on the wire, three bytes in all.
     */
    public ClientConfigPayload(FriendlyByteBuf buf) {
        this.evaporatePotionWhenMixed = buf.readBoolean();
        this.allowMergingPotions = buf.readBoolean();
        this.allowCreatingTippedArrows = buf.readBoolean();
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(evaporatePotionWhenMixed);
        buf.writeBoolean(allowMergingPotions);
        buf.writeBoolean(allowCreatingTippedArrows);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @Override
    public boolean shouldEvaporatePotionWhenMixed() {
        return evaporatePotionWhenMixed;
    }

    @Override
    public boolean shouldAllowMergingPotions() {
        return allowMergingPotions;
    }

    @Override
    public boolean shouldAllowCreatingTippedArrows() {
        return allowCreatingTippedArrows;
    }
}
