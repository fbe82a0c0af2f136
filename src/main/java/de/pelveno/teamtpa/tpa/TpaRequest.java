/*
 * A pending teleport request, stored by TpaManager under the target's UUID. It expires
 * EXPIRY_MILLIS after it was made; TpaManager.getRequest drops it then.
 */
package de.pelveno.teamtpa.tpa;

import java.util.UUID;

public class TpaRequest {

    private static final long EXPIRY_MILLIS = 60_000L;

    public enum Type { TPA, TPAHERE }

    private final UUID sender;
    private final UUID target;
    private final Type type;
    private final long createdAt = System.currentTimeMillis();

    public TpaRequest(UUID sender, UUID target, Type type) {
        this.sender = sender;
        this.target = target;
        this.type = type;
    }

    public UUID getSender() {
        return sender;
    }

    public Type getType() {
        return type;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createdAt > EXPIRY_MILLIS;
    }
}
