package cn.jalrivia.crypt.asymmetric;

public class SHA256WithRSAPaddingOAEP extends SHA256WithRSA {
    @Override
    protected String getAsymmetricAlgorithm() {
        return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    }
}
